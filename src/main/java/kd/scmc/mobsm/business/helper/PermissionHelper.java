/*
 * Answers permission questions for the current user through the platform's permission service. It
 * gives a yes/no check of one permission item on one organization and business object, and lists
 * of organizations the user may access. Organization queries read bos_org and add an id
 * restriction only when the user lacks permission on all organizations.
 */
package kd.scmc.mobsm.business.helper;

import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;

/**
 * 权限助手
 *
 */
public class PermissionHelper {

    /**
     * 日志
     */
    private static final Log LOG = LogFactory.getLog(PermissionHelper.class);

    /**
     * 校验当前用户，对于指定组织指定业务对象是否有指定的权限标识
     *
     * @param orgId         组织id
     * @param appId         appId
     * @param entityKey     entityKey
     * @param permItemId    permItemId
     * @return boolean
     */
    public static boolean checkPermission(Long orgId, String appId, String entityKey, String permItemId) {

        String message = "调用PermissionServiceHelper方法【checkPermission】传入参数，orgId【{}】，appId【{}】，entityKey【{}】，permItemId【{}】";
        LOG.info(message, orgId, appId, entityKey, permItemId);
        // The user checked is always the current one from UserServiceHelper; callers cannot pass
        // another user.
        int hasPermResult = PermissionServiceHelper.checkPermission(UserServiceHelper.getCurrentUserId(),
                orgId,
                "15",
                appId,
                entityKey, permItemId);

        LOG.info("调用PermissionServiceHelper方法【checkPermission】hasPermResult【{}】", hasPermResult);
        // Only a result of exactly 1 counts as granted; any other value returns false.
        return hasPermResult == 1;
    }

    /**
     * 获取用户有权限的销售组织
     *
     * @param fieldKeys String
     * @return List
     */
    public static List<Object> getAllHasPermSaleOrgs(String... fieldKeys) {
        LOG.info("PermissionHelper.getAllHasPermSaleOrgs方法的入参fieldKeys：【{}】。", (Object) fieldKeys);
        // Sales organizations are those whose fissale flag equals "1"; the filter is then narrowed
        // by the user's permitted organizations.
        QFilter qFilter = new QFilter("fissale", "=", "1");
        return getAllHasPermOrgsByFilter(qFilter, fieldKeys);
    }

    /**
     * 根据条件和字段获取用户有权限的组织
     *
     * @param qFilter   过滤条件
     * @param fieldKeys 字段
     * @return List
     */
    public static List<Object> getAllHasPermOrgsByFilter(QFilter qFilter, String... fieldKeys) {
        LOG.info("PermissionHelper.getAllHasPermOrgsByFilter方法的入参qFilter：【{}】，fieldKeys：【{}】。", qFilter, fieldKeys);
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getUserHasPermOrgs(
                UserServiceHelper.getCurrentUserId(),
                Boolean.FALSE);

        // With permission on all organizations the caller's filter is used as is; otherwise only
        // ids in the permitted list are kept.
        if (!hasPermOrgResult.hasAllOrgPerm()) {
            qFilter.and("id", "in", hasPermOrgResult.getHasPermOrgs());
        }

        // Returns the matching organizations' primary keys, ordered by number.
        return QueryServiceHelper.queryPrimaryKeys("bos_org", qFilter.toArray(), "number", -1);
    }

    /**
     * 获取用户所有有权限的组织
     *
     * @return List
     */
    public static List<Long> getUserAllHasPermOrgs() {
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getUserHasPermOrgs(
                UserServiceHelper.getCurrentUserId(),
                Boolean.TRUE);
        return hasPermOrgResult.getHasPermOrgs();
    }
}

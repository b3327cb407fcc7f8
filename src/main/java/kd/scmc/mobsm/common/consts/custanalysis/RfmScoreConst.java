/*
 * String constants for RFM scoring: lowercase keys such as custname, rfmval, rday and entryentity,
 * Chinese unit suffixes for days, times and yuan, up and down direction words, true and false as
 * text, and the show and hide detail captions.
 */
package kd.scmc.mobsm.common.consts.custanalysis;

/**
 * 客户RFM评分相关常量
 */
public class RfmScoreConst {
    public static final String CUSTOMER_NAME = "custname";

    public static final String RFM_VAL = "rfmval";

    public static final String RFM_LABEL = "rfmlabel";

    public static final String R_DAY = "rday";

    public static final String F_TIME = "ftime";

    public static final String M_AMOUNT = "mamount";

    public static final String ENTRY_ENTITY = "entryentity";

    public static final String RFM_DETAIL_FLEX = "rfmdetailflex";

    public static final String RFM_ENTRY_FLEX = "rfmentryflex";

    public static final String TAG_DAY = "天";

    public static final String TAG_TIME = "次";

    public static final String TAG_AMOUNT = "元";

    public static final String UP = "up";

    public static final String DOWN = "down";

    /**
     * FALSE and TRUE are the strings false and true, not Boolean values, so they are compared as
     * text.
     */
    public static final String FALSE = "false";

    public static final String TRUE = "true";

    public static final String DETAIL_SHOW = "显示明细";

    public static final String DETAIL_HIDE = "隐藏明细";

    public static final String RFM_LABEL_AP = "rfmlabelap";
}

// Stand-in for the mobile template library: constants of the bill templates.
package kd.scmc.msmob.common.consts;

public final class SCMCBaseBillMobConst {

    /** The value that the literal property "1" equals: "1 = IDENT_EQ_VAL" always holds, "!=" never. */
    public static final int IDENT_EQ_VAL = 1;

    private SCMCBaseBillMobConst() {
    }
}

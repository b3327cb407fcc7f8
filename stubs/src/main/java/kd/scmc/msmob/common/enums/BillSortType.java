// Stand-in for the mobile template library: the sort direction of a list field.
package kd.scmc.msmob.common.enums;

public enum BillSortType {
    ASC, DESC
}

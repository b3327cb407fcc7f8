// Stand-in for the host platform: the result of a pull-down refresh.
package kd.bos.form;

public enum RefreshResultType {
    Success, Fail
}

/*
 * List items that report a view type through a DistrictItemCounter and track whether they are
 * selected.
 */
package app.net.callback;

/**
 * 模块说明：Selectable 选择列表项目类型
 */
public interface Selectable {

    int type(DistrictItemCounter counter);

    void setSelected(boolean selected);
}

// Stand-in for Android-skin-support's skin.support.widget.SkinCompatSupportable: a view that
// re-reads its skinnable resources in applySkin().
package skin.support.widget;

public interface SkinCompatSupportable {
    void applySkin();
}

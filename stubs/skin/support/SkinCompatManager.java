// Stand-in for Android-skin-support's skin.support.SkinCompatManager: keeps the application
// context and the skin loader strategies. No skin package is ever loaded here, so views keep
// the app's own resources; loadSkin(name, ...) reports that through its listener.
package skin.support;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

public class SkinCompatManager {
    private static volatile SkinCompatManager instance;
    private final Context context;
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();

    public interface SkinLoaderListener {
        void onStart();

        void onSuccess();

        void onFailed(String errMsg);
    }

    public interface SkinLoaderStrategy {
        /** Returns the name of the skin it loaded, or null if none was loaded. */
        String loadSkinInBackground(Context context, String skinName);

        int getType();
    }

    private SkinCompatManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SkinCompatManager withoutActivity(Application application) {
        if (instance == null) {
            synchronized (SkinCompatManager.class) {
                if (instance == null) {
                    instance = new SkinCompatManager(application);
                }
            }
        }
        return instance;
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    /** Status bar colours come from the app's theme, as no skin is loaded. */
    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        return this;
    }

    /** Window backgrounds come from the app's theme, as no skin is loaded. */
    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        return this;
    }

    /** Restores the skin used last time: none is ever kept, so the default resources stay. */
    public void loadSkin() {
    }

    public void loadSkin(String skinName, SkinLoaderListener listener, int strategy) {
        if (listener != null) {
            listener.onStart();
        }
        SkinLoaderStrategy loader = strategies.get(strategy);
        String loaded = loader == null ? null : loader.loadSkinInBackground(context, skinName);
        if (listener != null) {
            if (loaded != null) {
                listener.onSuccess();
            } else {
                listener.onFailed("skin not loaded: " + skinName);
            }
        }
    }

    /** The default theme is the one in use, as no skin is ever loaded. */
    public void restoreDefaultTheme() {
    }
}

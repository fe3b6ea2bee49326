// Stand-in for Android-skin-support's skin.support.load.SkinSDCardLoader: a strategy that finds
// a skin file through getSkinPath. Skin packages are not loaded, so it reports no skin.
package skin.support.load;

import android.content.Context;
import android.util.Log;

import java.io.File;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {
    private static final String TAG = "SkinSDCardLoader";

    @Override
    public String loadSkinInBackground(Context context, String skinName) {
        File file = new File(getSkinPath(context, skinName));
        Log.w(TAG, (file.isFile() ? "skin package not loaded: " : "skin file missing: ") + file);
        return null;
    }

    protected abstract String getSkinPath(Context context, String skinName);
}

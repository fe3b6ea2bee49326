/*
 * Resolves a skin name to a file in the SkinFiles skin directory; its type, Integer.MAX_VALUE, is
 * the strategy ThemeManager loads skins with.
 */
package com.quabetra.theme;

import android.content.Context;

import java.io.File;

import skin.support.load.SkinSDCardLoader;

public class SkinFileLoader extends SkinSDCardLoader {
    @Override
    protected String getSkinPath(Context context, String skinName) {
        File file = SkinFiles.getSkinFile(skinName);
        return file.getAbsolutePath();
    }

    @Override
    public int getType() {
        return Integer.MAX_VALUE;
    }
}

package com.quabetra.theme;

import android.content.Context;

import java.io.File;

import skin.support.e.e_2;

public class SkinFileLoader extends e_2 {
    @Override
    protected String f(Context context, String skinName) {
        File file = SkinFiles.getSkinFile(skinName);
        return file.getAbsolutePath();
    }

    @Override
    public int getType() {
        return Integer.MAX_VALUE;
    }
}

/*
 * Fetches the district's textbook versions through DistrictVersionHttp and, on success, shows a
 * single-choice dialog of their aliases with the current one pre-checked. A tap dismisses the
 * dialog and passes the alias and both ids, parsed to int, to the listener. A failure shows the
 * error message as a toast, while a null or empty list shows nothing at all. The listener is read
 * only at tap time, so it may be set after show.
 */
package com.brivetro.student1.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.brivetro.student1.entity.DistrictVersionsBean;
import com.brivetro.student1.utils.DistrictVersionHttp;

import java.util.List;

/**
 * Lists the textbook versions used in the user's district and reports the one picked.
 */
public class VersionPicker {
    public interface VersionSelectListener {
        void onVersionSelected(String versionAlias, int versionAliasId, int bookVersionId);
    }

    private final Context context;
    private VersionSelectListener listener;

    public VersionPicker(Context context) {
        this.context = context;
    }

    public void setOnVersionSelectListener(VersionSelectListener listener) {
        this.listener = listener;
    }

    /** Loads the versions of the district and shows them, the current one checked. */
    public void show(String provinceId, String cityId, String zoneId, final String currentVersion) {
        new DistrictVersionHttp(context).fetchDistrictVersions(provinceId, cityId, zoneId, new DistrictVersionHttp.DistrictCallback() {
            @Override
            public void onSuccess(DistrictVersionsBean data) {
                final List<DistrictVersionsBean.versionBean> versions = data.getVersionAlias();
                if (versions == null || versions.isEmpty()) {
                    return;
                }
                String[] names = new String[versions.size()];
                // -1 leaves no row checked when currentVersion, which may be null, matches no
                // alias. If an alias repeats, the last match wins.
                int checked = -1;
                for (int i = 0; i < versions.size(); i++) {
                    names[i] = versions.get(i).getAlias();
                    if (names[i].equals(currentVersion)) {
                        checked = i;
                    }
                }
                new AlertDialog.Builder(context).setTitle("请选择教材")
                        .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // which indexes versions directly because names was filled in the
                                // same order.
                                DistrictVersionsBean.versionBean version = versions.get(which);
                                if (listener != null) {
                                    // Integer.parseInt throws NumberFormatException for an id that
                                    // is not a plain integer, and in that case the listener is not
                                    // called.
                                    listener.onVersionSelected(version.getAlias(), Integer.parseInt(version.getId()),
                                            Integer.parseInt(version.getBook_version_id()));
                                }
                            }
                        }).show();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

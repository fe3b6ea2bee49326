/*
 * Operations the presenter drives on the result screen: the summary with its answer card,
 * per-question display and progress text, favourite state, switching panels, dialogs and toasts,
 * and window dimming. Through PresenterAttachable, the presenter hands itself to the view while
 * being constructed.
 */
package com.brivetro.student1.test.autoresult;

import android.app.ProgressDialog;
import android.view.View;

import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.test.PresenterAttachable;

import java.util.List;

public interface AutoResultView extends PresenterAttachable<AutoResultPresenter> {
    void showResultSummary(final int mode, List<ListViewInfo> lists, List<SmartTestInfo> smartTestList, String bigTitle, String practiceType);

    boolean checkWebViewFinish();

    void dismissProgressDialog(ProgressDialog pd);

    void doToast(String msg);

    void setFavorite(boolean isFavorite);

    void exitPage();

    View getResultContainer();

    void setResultVisible(boolean b);

    void showQuestion(EachTestInfo info, int curTime, int smallCount);

    void setProgressText(String text, int total);

    void setBackground(float v);

    ProgressDialog showProgressDialog(String title, String msg);
}

/*
 * Calls a presenter makes on the test screen, which AutoTestActivity implements: showing the
 * question list and each question's type, index and stored state, playback progress, messages,
 * timers and dialogs, and switching between list and detail modes. PresenterAttachable supplies
 * attachPresenter, through which the presenter hands itself to the view.
 */
package com.brivetro.student1.test.autotest;

import android.app.ProgressDialog;
import android.view.View;

import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.test.PresenterAttachable;

import java.util.List;

public interface AutoTestView extends PresenterAttachable<AutoTestController> {

    void showTestList( int listType, List<ListViewInfo> list, List<SmartTestInfo> testList, String unitTitle);

    void updateProgress(int time) ;

    void showMessage(String message , String flag);

    void updateMusic(int state , int time);

    boolean checkWebViewFinish() ;

    void dismissProgressDialog(ProgressDialog dialog) ;

    void doToast( String message );

    void setStored(boolean isStored);

    void closeActivity() ;

    View getListLayout();

    void setDetailMode(boolean isDetail);

    /**
     * recoverIndex offsets the shown number for list type 0, and a loadSize above one shows a
     * range of questions.
     */
    void showTestInfo( EachTestInfo testInfo , int recoverIndex , int loadSize );

    void setIndexText( String current , int total );

    void setBackground(float alpha) ;

    ProgressDialog showProgressDialog(String title, String message) ;

    void setTimer( String totalDuration , String currentDuration );
}

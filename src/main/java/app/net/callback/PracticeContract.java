/*
 * Contract for practice-screen logic: item clicks that may need confirmation through
 * ConfirmListener, authorization and login checks, test submission reported through
 * ResultListener, and progress saving.
 */
package app.net.callback;

import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestInfo;

import java.util.List;

public interface PracticeContract {

    interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Receives the outcome of submitTest: either a failure explanation, or the test id, record id
     * and record value.
     */
    interface ResultListener {
        void onFail(String explain);

        void onSuccess(String testsid, String recordid, int recordvalue);
    }

    void onItemClick(ConfirmListener listener, int position);

    boolean canDownload(PracticeTestsBean.InfoBean.AuthBean authBean);

    void submitTest(boolean isPrepareTest, boolean needAutoZIP, String prepareAudio,
                    List<TestInfo> tests, String testname, float doubletype, int spoken, String testtype, String listeningvalue,
                    ResultListener listener);

    void saveProgress(int index, String prepareAudio, String re, String name, String info,
                      int hadDownload, float haveQuestions, float needResume, boolean exitToResume);

    boolean isAuthorized(PracticeTestsBean.InfoBean.AuthBean authBean);

    boolean isLoggedIn();
}

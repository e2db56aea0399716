// Stand-in for the UC pay SDK: every pay is answered unpaid, unless a test's own call to
// answerPaid(true) has set it to answer paid.
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
    /** The Intent of the last pay, for a reader to check. */
    public static Intent lastPayIntent;
    private static boolean paid = false;

    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public static void pay(Activity activity, Intent intent, SDKCallbackListener listener) {
        Log.i("SDKCore", "pay " + intent.getExtras());
        lastPayIntent = intent;
        if (paid) {
            listener.onSuccessful(0, new Response(101, 0, "paid"));
        } else {
            listener.onErrorResponse(new SDKError("unpaid", -500));
        }
    }
}

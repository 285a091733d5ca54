/*
 * A base activity that receives NFC tags and passes their IsoDep handle to a subclass through
 * onNFCEvent. onResume turns on reader mode and onPause turns it off, each only when NFCManager
 * reports NFC enabled. A shared ready flag gates tag handling: it is set false just before
 * onNFCEvent, and confirming the error dialog sets it true again. onNewIntent is a second,
 * intent-based path that uses the same flag and the same dialog.
 */
package com.drarito.IdReader.eid;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import cn.eid.tools.nfc.NFCManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.drarito.IdReader.R;

import java.util.Arrays;

public abstract class BaseNfcActivity extends Activity {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * These are static, so all instances share them, and each onCreate overwrites them through
     * initNfc.
     */
    private static String[][] mTechLists;
    private static IntentFilter[] mFilters;
    private static PendingIntent mPendingIntent;
    // for NFC Reader Mode
    private static final int READER_FLAGS = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
            | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V;
    protected Resources res;
    /**
     * A single dialog that is built lazily, reused by every error, and dismissed in onDestroy.
     */
    private MaterialDialog errorDlg = null;
    /**
     * False while a tag is being handled. Only setNfcReady changes it.
     */
    private boolean isNfcReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set before any tag can arrive, so the first tag is accepted.
        setNfcReady(true);
        this.initNfc();
    }

    private void initNfc() {
        mPendingIntent = PendingIntent.getActivity(this,
                0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                0);

        mFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        };
        mTechLists = new String[][]{
                new String[]{IsoDep.class.getName()},
                new String[]{NfcA.class.getName()},
                new String[]{NfcB.class.getName()},
                new String[]{NfcF.class.getName()},
                new String[]{NfcV.class.getName()}
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        NFCManager nm = NFCManager.getInstance(this);
        if (nm.enable()) {
            NfcAdapter adapter = nm.getNFCAdapter();
            Bundle extras = new Bundle();
            // Value in milliseconds. It sets how often the platform checks that the tag is still
            // in the field.
            int presenceCheckDelay = 2000;
            extras.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, presenceCheckDelay);
            Log.d(TAG, "enableReaderMode");
            // The platform calls mReaderCallback on a binder thread, not the UI thread.
            adapter.enableReaderMode(this, mReaderCallback, READER_FLAGS, extras);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");

        NFCManager nm = NFCManager.getInstance(this);
        // Pairs with onResume, so reader mode stays on only while the activity is in the
        // foreground.
        if (nm.enable()) {
            NfcAdapter adapter = nm.getNFCAdapter();
            Log.d(TAG, "disableReaderMode");
            adapter.disableReaderMode(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached to a dead
        // activity.
        if (errorDlg != null) {
            errorDlg.dismiss();
            errorDlg = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "onNewIntent");

        // A tag that arrives while a previous one is still being handled is dropped without an
        // error.
        if (!this.getNfcReady()) {
            Log.w(TAG, "onNewIntent - isNfcReady = false!");
            return;
        }

        String action = intent.getAction();
        Log.d(TAG, "action = " + action);
        // Any other action, ACTION_TAG_DISCOVERED included, falls through to the error dialog.
        if (action != null && NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Log.d(TAG, "onNewIntent - ACTION_TECH_DISCOVERED");
            Parcelable parcelable = intent
                    .getParcelableExtra(NfcAdapter.EXTRA_TAG);
            IsoDep isoDep = IsoDep.get((Tag) parcelable);
            if (isoDep == null) {
                Log.e(TAG, "onNewIntent - isoDep is null!");
                showErrorDlg(R.string.read_card_failed);
                return;
            }
            setNfcReady(false);    // block further tag events until re-enabled
            Log.d(TAG, "onNewIntent - onNFCEvent...");
            onNFCEvent(isoDep);
        } else {
            Log.d(TAG, "onNewIntent - showErrorDlg...");
            showErrorDlg(R.string.read_card_failed);
        }
    }

    private NfcAdapter.ReaderCallback mReaderCallback = new NfcAdapter.ReaderCallback() {
        @Override
        public void onTagDiscovered(Tag tag) {

            Log.d(TAG, "onTagDiscovered: " + Arrays.toString(tag.getTechList()));

            Log.d(TAG, "tag: " + tag);
            // Returns null when the tag does not support ISO-DEP, for example a tag that offers
            // only NfcV.
            IsoDep isoDep = IsoDep.get(tag);
            if (isoDep == null) {
                Log.e(TAG, "onNewIntent - isoDep is null!");
                // The dialog is posted to the UI thread because this callback runs on a binder
                // thread.
                runOnUiThread(() -> showErrorDlg(R.string.read_card_failed));
                return;
            }
            setNfcReady(false);    // block further tag events until re-enabled
            Log.d(TAG, "onTagDiscovered - onNFCEvent...");
            // On this path onNFCEvent runs on the binder thread. From onNewIntent it runs on the
            // main thread.
            onNFCEvent(isoDep);
        }
    };


    /**
     * Shows an error dialog; NFC input is re-enabled when it is confirmed.
     */
    protected void showErrorDlg(int msgId) {
        showErrorDlg(res.getString(msgId));
    }

    /**
     * Shows an error dialog; NFC input is re-enabled when it is confirmed.
     */
    protected void showErrorDlg(String msg) {
        // No dialog is shown while the activity is finishing, and the ready flag keeps its current
        // value.
        if (isFinishing()) {
            Log.w(TAG, "showErrorDlg - me has been finish!");
            return;
        }
        // msg is applied only when the dialog is first built. Later calls show the existing dialog
        // with its first text.
        if (null == errorDlg) {
            errorDlg = new MaterialDialog.Builder(this)
                    .title(R.string.prompt_dlg_title)
                    .content(msg)
                    .cancelable(false)
                    .positiveText(R.string.common_ok)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            // With cancelable(false), this button is the only way to close the
                            // dialog, and closing it re-arms tag handling.
                            setNfcReady(true);
                        }
                    })
                    .build();
        }
        // Prevents a second show() call while the dialog is already visible.
        if (!errorDlg.isShowing()) {
            errorDlg.show();
        }
    }

    /**
     * Called with the ready flag already false.
     */
    protected abstract void onNFCEvent(IsoDep isoDep);

    protected boolean getNfcReady() {
        return isNfcReady;
    }

    protected void setNfcReady(boolean isNfcReady) {
        this.isNfcReady = isNfcReady;
    }
}

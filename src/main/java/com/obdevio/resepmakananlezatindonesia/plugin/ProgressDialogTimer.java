package com.obdevio.resepmakananlezatindonesia.plugin;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;

public class ProgressDialogTimer extends ProgressDialog {
	/**
	 * Timer and dialog are static, so all callers share one timer thread and only the latest
	 * dialog is tracked here; each task keeps its own.
	 */
	private static Timer mTimer = new Timer();
	private static ProgressDialog dialog = null;
	
    public ProgressDialogTimer(Context context) {
		super(context);
	}


	public ProgressDialogTimer(Context context, int theme) {
		super(context, theme);
	}


	public static ProgressDialog show(
            final Context context,
            final CharSequence title,
            final CharSequence message,
            final boolean indeterminate){
		CancelTask task = new CancelTask();
        // Fires once, 10 s on, and cancels the dialog that this call shows.
        mTimer.schedule(task, 10000);
        dialog = task.dialog = ProgressDialog.show(context, title, message, indeterminate);
        return dialog;
    }

    static class CancelTask extends TimerTask {
    	volatile ProgressDialog dialog;
    	// fire on background thread
        @Override
        public void run() {
        	if(dialog!=null){
        		dialog.cancel();
        	}
        }
    }
}

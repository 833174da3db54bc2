/*
 * Shows native Android alert dialogs for Unity scripts and reports button presses back through
 * UnitySendMessage to a Unity object named NativeAlertManager. Each static Show method passes
 * nulls for the parts it omits to the singleton's _showAlertWithMsgAndTwoBtns. That method returns
 * a new integer id at once and builds the dialog later on the UI thread. The shown dialog is
 * stored in a SparseArray under that id, so DismissDialogue can close it. Entries leave the array
 * on a button press, on cancel or on dismiss.
 */
package com.dalnofen.nativealertmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseArray;

import com.unity3d.player.UnityPlayer;

public class NativeAlertManager
{

	private static NativeAlertManager _instance;
	
	private static final String EMPTY_STRING = "";
	
	/**
	 * The counter starts at 0 and is incremented before use, so the first id is 1.
	 */
	private int _id = 0;
	
	/**
	 * Static, but assigned in the private constructor, so it exists once getInstance has run.
	 */
	private static SparseArray <AlertDialog> _dialogs;
	
	private NativeAlertManager ()
	{
		_dialogs = new SparseArray<AlertDialog>();
	}
	
	/**
	 * The instance is created on the first call and reused after that.
	 */
	public static NativeAlertManager getInstance ()
	{
		if (NativeAlertManager._instance == null)
			NativeAlertManager._instance = new NativeAlertManager ();
		
		return NativeAlertManager._instance;
	}
	
	public static int ShowAlert (String title)
	{
		return getInstance()._showAlertWithMsgAndTwoBtns(title, null, null, null);
	}
	
	public static int ShowAlertWithBtn (String title, String btn1)
	{
		return getInstance()._showAlertWithMsgAndTwoBtns(title, null, btn1, null);
	}
	
	public static int ShowAlertWithTwoBtns (String title, String btn1, String btn2)
	{
		return getInstance()._showAlertWithMsgAndTwoBtns(title, null, btn1, btn2);
	}
	
	public static int ShowAlertWithMsg (String title, String message)
	{
		return getInstance()._showAlertWithMsgAndTwoBtns(title, message, null, null);
	}
	
	public static int ShowAlertWithMsgAndBtn (String title, String message, String btn1)
	{
		return getInstance()._showAlertWithMsgAndTwoBtns(title, message, btn1, null);
	}

	public static int ShowAlertWithMsgAndTwoBtns (String title, String message, String btn1, String btn2)
	{
		return getInstance()._showAlertWithMsgAndTwoBtns (title, message, btn1, btn2);
	}
	
	public int _showAlertWithMsgAndTwoBtns (String title, String msg, String btn1, String btn2)
	{
		// The id is returned before the dialog exists, so a DismissDialogue for it that runs
		// before the UI task finds nothing and returns.
		_id++;
		
		// Final copies let the anonymous Runnable capture the arguments.
		final int id = _id;
		final String message = msg;
		final String title_ = title;
		// UnityPlayer.currentActivity must be set here, or the runOnUiThread call throws.
		final Activity activity = UnityPlayer.currentActivity;
		final String btn1_ = btn1;
		final String btn2_ = btn2;
		activity.runOnUiThread (new Runnable ()
		{
			@Override
			public void run ()
			{
				// The theme is set on the activity before the builder is created, so the dialog
				// uses Holo styling.
				activity.setTheme(android.R.style.Theme_Holo);
	            AlertDialog.Builder dialog = new AlertDialog.Builder (activity);
	            
	            dialog.setTitle (title_);
	            if (message != null || message != EMPTY_STRING)
	            {
	            	dialog.setMessage (message);
	            }
	            
	            if (btn1_ != null || btn1_ != EMPTY_STRING)
	            {
	            	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener ()
	                	{
	                		@Override
	                		public void onClick(DialogInterface dialog, int which)
	                		{
	                			// The id is sent as a string so the Unity side can match it to the
	                			// value returned by the show call.
	                			UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn1Press", String.valueOf(id));
	                			
	                			_dialogs.delete(id);
	                		}
	                	};
		            dialog.setPositiveButton (btn1_, listener);
		            
		            // Closing the dialog with back or outside touch is reported as a press of the
		            // first button.
		            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		            {
		            	@Override
		            	public void onCancel(DialogInterface dialog)
		            	{
		            		UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn1Press", String.valueOf(id));
		                	
		                	_dialogs.delete(id);
		            	}
		            });
	            }
	              
	            if (btn2_ != null || btn2_ != EMPTY_STRING)
	            {
	            	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener ()
	                	{
	            			@Override
	                		public void onClick(DialogInterface dialog, int which)
	                		{
	            				// The negative button reports OnBtn2Press with the same id.
	            				UnityPlayer.UnitySendMessage("NativeAlertManager", "OnBtn2Press", String.valueOf(id));
	            				
	            				_dialogs.delete(id);
	                		}
	                	};
		            dialog.setNegativeButton (btn2_, listener);
	            }
	            
	            AlertDialog builtDialog = dialog.show();
	            
	            // The dialog is stored only after show, on the UI thread.
	            _dialogs.put(id, builtDialog);
			}
	    });
		
		return id;
	}
	
	public static void DismissDialogue(int id)
	{
		getInstance()._dismissDialogue(id);
	}
	
	public void _dismissDialogue (int id)
	{
		// An unknown or already removed id is a no-op.
		AlertDialog dialog = _dialogs.get(id);
		if (dialog == null)
		{
			return;
		}
		
		dialog.dismiss ();
		_dialogs.remove (id);
		
	}
}

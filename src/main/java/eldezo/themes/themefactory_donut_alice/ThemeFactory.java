/*
 * Runs the home-screen activity that hosts a Template: it inflates the main layout, builds the
 * Template, and then hands every lifecycle step, handler message, dialog request, activity result,
 * menu choice and Back key press to it. Restart maps to start, resume to resume, pause and destroy
 * to pause, and stop to save. The Template is created in onCreate and every later callback
 * dereferences it, so that creation must come first.
 */
package eldezo.themes.themefactory_donut_alice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

public class ThemeFactory extends Activity {

    private static String tag = "Theme Factory: ";
    private static String log = "Theme";

    public ViewGroup layout;
    private Bundle bundle;
    private Template template;
    
    /**
     * Dialog id shared by the Add menu item's showDialog call and onCreateDialog.
     */
    public final int DIALOG_SHORTCUT = 1; 

    // Passes message codes on to the template
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only the message code in what is passed on; the Template must already exist, so
            // messages must not arrive before onCreate has run.
            template.processHandlerMessage(message.what);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        
    	// Inflated with no parent and kept in a public field so other code can look up views in it
    	// before and after it is set as the content view.
    	layout = (ViewGroup) getLayoutInflater().inflate(R.layout.template, null);
    	setContentView(layout); 
    	
    	Log.v(log,  " ");
    	Log.v(log, tag +  "-------------------");
    	// Built only after the layout is inflated and set as the content view.
    	template = new Template(this);  	
    }


    @Override
    protected void onRestart() {
    	super.onRestart();
    	
    	Log.v(log, tag +  "...................");
    	Log.v(log, tag +  "RESTART");
    	
        // A restart after a stop runs start again; the first launch goes through onCreate and
        // onResume only.
        template.start();        
    }

    
    @Override
    protected void onResume() {
        super.onResume();
       	
        Log.v(log, tag +  "...................");
        Log.v(log, tag +  "RESUME");
    	
    	template.resume();
    }    


    @Override
    protected void onPause() {
        super.onPause();
        
        Log.v(log, tag +  "PAUSE");
    	
	    template.pause();

    }   

    
    @Override
    protected void onStop() {
    	super.onStop();
        
        Log.v(log, tag +  "STOP");
        
        // Saving happens at stop rather than at pause, so it runs only once the activity is fully
        // hidden.
        template.save();
  
    }	
    
	protected void onDestroy() {
		super.onDestroy();
		template.pause();
	}


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
    
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Keeps a reference to the outgoing state bundle.
    	bundle = outState;

	}


	@Override
	protected Dialog onCreateDialog(int id) {
	    
		Dialog dialog;
	
		switch(id) {
	
		    case DIALOG_SHORTCUT:
		    	// Activity caches managed dialogs per id, so the shortcut dialog is normally built
		    	// once and reused on later showDialog calls.
		    	dialog = new ShortcutDialog(template).createDialog();
		    	break;
		    
		    default:
		    	dialog = super.onCreateDialog(id);
		}
		return dialog;
	    
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code, result code and data are all left to the Template to match against
		// whatever it started.
		template.setDialogResult(requestCode, resultCode, data);	
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}


	@Override
    public boolean onOptionsItemSelected(MenuItem item) {

		boolean consumed;
        
        switch (item.getItemId()) {

	        case R.id.menu_add:
	        	showDialog(DIALOG_SHORTCUT);
	        	consumed = true;
	        	break;
	                    
	        case R.id.menu_search:
	        	// Opens the search UI with an empty initial query, selects that query, passes no
	        	// app data and requests global search.
	        	startSearch("", true, null, true);
	        	consumed = true;
	            break;

	        case R.id.menu_settings:
	            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
	    	    // The system settings screen starts in its own task, so it does not stack on top
	    	    // of this activity.
	    	    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    	    startActivity(intent); 
	            consumed = true;
	            break;
	            
	        case R.id.menu_reset:	        	
	            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    	dialog.setTitle(getString(R.string.message_reset_title));
		    	dialog.setMessage(getString(R.string.message_reset_message));   	
		    	dialog.setInverseBackgroundForced(true); 
		    	
		    	dialog.setPositiveButton(getString(R.string.message_reset_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						// Only the Yes button clears the stored settings and then restarts the
						// Template so it reloads from the now-empty settings.
						template.getTemplateSettings().clearSettings();
						template.restart();
					}
		    	});
		    	
		    	dialog.setNegativeButton(getString(R.string.message_reset_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						// Do nothing
					}
		    	});
		    	
		    	AlertDialog alertDialog = dialog.create();
		    	alertDialog.show();		
	            consumed = true;
	            break;  
	            
	        case R.id.menu_themes:
	        	template.browseThemes();
	            consumed = true;
	            break;
	            
	        case R.id.menu_exit:
	            finish(); 
	            consumed = true;
	            break;	            
	    	
	        default:
	        	consumed = super.onOptionsItemSelected(item);	
	        	break;
        }
        
		return consumed;
       
   }
	
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	    // Only key-down events are looked at; key-up and other keys fall through to the default
	    // dispatch.
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {
	    	switch(event.getKeyCode()) {
	    	
	        case KeyEvent.KEYCODE_BACK:
	        	if(template.getDrawer() != null) {
	        		template.getDrawer().hide();
	        	}
	        	// Back is consumed even when no drawer exists, so pressing it never finishes this
	        	// activity.
	        	return true;
	        
	    	}
	    }
	    return super.dispatchKeyEvent(event);
	}	
	
}

/*
 * Shows a four-row main menu and routes each tapped row to a settings screen, an about screen, a
 * wallpaper-reset confirmation or closing the activity. onCreate builds the rows with initTitle
 * and binds them to the list view, and onItemClick reads each row's stored action code to choose
 * the branch. The reset path goes through a managed dialog whose Yes button restores the default
 * wallpaper. The options menu gives a second route to the about screen and to exit.
 */
package com.velviria.panduola65;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class TransformDesktop extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * One map per row, in display order, so a click position indexes it directly; t_name is the
	 * shown label and t_sign the action code.
	 */
	private ArrayList<Map<String, Object>> list;
	private Map<String, Object> title_map;
	
	/**
	 * Action codes matched in onItemClick; they only need to be distinct.
	 */
	private final static int START = 1;
	private final static int RECOVERY = 2;
	private final static int ABOUT = 3;
	private final static int EXIT = 4;
	/**
	 * Menu ids offset from Menu.FIRST, so HELP_ID is FIRST+1 and EXIT_ID is FIRST+2.
	 */
	public final static int EXIT_ID = Menu.FIRST + 2;
	public final static int HELP_ID = Menu.FIRST + 1;
	
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
            
		this.setContentView(R.layout.main);
	
		ListView lv = findViewById(R.id.main_lv);
		
		// Must exist before initTitle fills it and before the adapter reads it.
		list = new ArrayList<Map<String, Object>>();
        
		initTitle();
		
		// Binds each row map's t_name value into main_spinnerTarget of the row layout.
		SimpleAdapter adapter = new SimpleAdapter(
			this,
			list,
			R.layout.main_title_item,
			new String[]{"t_name"},
			new int[]{R.id.main_spinnerTarget}
		);
		
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
    }
	
	/**
	 * Each row gets a fresh Hashtable because the list keeps references; reusing one map would
	 * make every row show the last values.
	 */
	private void initTitle(){
		title_map=new Hashtable<String, Object>();
		title_map.put("t_name", "进入设置");
		title_map.put("t_sign", START);
		list.add(title_map);
		
		title_map=new Hashtable<String, Object>();
		title_map.put("t_name", "恢复背景");
		title_map.put("t_sign", RECOVERY);
		list.add(title_map);
		 
		title_map=new Hashtable<String, Object>();
		title_map.put("t_name", "软件关于");
		title_map.put("t_sign", ABOUT);
		list.add(title_map);
		
		title_map=new Hashtable<String, Object>();
		title_map.put("t_name", "退出软件");
		title_map.put("t_sign", EXIT);
		list.add(title_map);	
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
	    menu.add(Menu.NONE, HELP_ID, 1, "HELP");
	    menu.findItem(HELP_ID).setIcon(R.drawable.help6040);
	    menu.add(Menu.NONE, EXIT_ID, 2, "Exit");
	    menu.findItem(EXIT_ID).setIcon(R.drawable.exit);

	    return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case HELP_ID:
		        finish();
		        Intent intent = new Intent();
			intent.setClass(this, About.class);
			startActivity(intent);
			break;
		case EXIT_ID:
			finish();
		        break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Tapping the second row gives position 1, t_sign RECOVERY, which opens the reset dialog.
		int t_item = (Integer)(list.get(position).get("t_sign"));
		Intent intent = new Intent();
		switch(t_item){
		case START:
		        // finish only marks this activity to close, so the following startActivity still
		        // runs.
		        finish();
			intent.setClass(this, SetDesktop.class);
			startActivity(intent);
			break;
		case RECOVERY:
			clearScreen();
			break;
		case ABOUT:
			finish();
			intent.setClass(this, About.class);
			startActivity(intent);
			break;
		case EXIT:
			finish();
		        break;						
		}
	}
	
	private void clearScreen(){
	    showDialog(DIALOG_CLEAR_SCREEN_ID);
	}
	
	public void clearWallpaper() throws IOException {
		super.clearWallpaper();
	}
	
	static final int DIALOG_CLEAR_SCREEN_ID = 0;
	/**
	 * Builds the reset confirmation for whatever id is passed.
	 */
	protected Dialog onCreateDialog(int id) {
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage("你确定恢复默认桌面?")
	    			.setCancelable(false)
	    			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int id) {	   			
		    				try {
		    					// On IOException the trace is printed and no toast is shown.
		    					clearWallpaper();
		    					Toast.makeText(getApplicationContext(), getString(R.string.alertClearScreen), Toast.LENGTH_LONG).show();
		    		            }    
		    					catch (IOException e) {
		    						e.printStackTrace();
		    		            }
	    					}
	    				})
	    			.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    				public void onClick(DialogInterface dialog, int id) {
	    					// setCancelable(false) blocks the back key, so only these buttons
	    					// close the dialog.
	    					dialog.cancel();
	    					}
	    				});
	    	    	    
	        return builder.create();
	}
}

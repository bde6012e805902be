/*
 * Shows 26 numbered checkboxes and a clear button, inflated from layout_peitao_device_item, and
 * mirrors each box's checked state into PtoDeviceManager1 through its static register, remove and
 * removeAll calls. Each box N uses the key N and its label text. The XML constructor must run
 * inflate, then initViews, then initEvent: the views are found inside the inflated layout, and the
 * clear button field is assigned only at the end of initViews. Checking a box registers it,
 * records it in hashMap and shows it as selected. Unchecking it removes it from the manager and
 * restores the default look. The clear button resets every box and then calls removeAll.
 */
package com.raltalia.android.shortrent.modules.more.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.raltalia.android.shortrent.R;
import com.raltalia.android.shortrent.database.PeiTaoDeviceDao1;
import com.raltalia.android.shortrent.modules.more.bean.PtoDeviceManager1;

import java.util.HashMap;

/**
 * The view is its own click listener, and onClick reacts only to the clear button; the 26
 * checkboxes use separate anonymous change listeners.
 */
public class PeiTaoDeviceView1 extends LinearLayout implements View.OnClickListener{

	/**
	 * Assigned at the end of initViews and dereferenced in initEvent, so initEvent has to run
	 * after initViews.
	 */
	private Button butnClearSelected;
	/**
	 * Maps a box number from 1 to 26 to that box's label text as it was when checked. Each new
	 * instance starts with an empty map. The checked branch of each listener puts into it, and
	 * setContainsKeyValueN reads it to decide whether to apply the selected look.
	 */
	private HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
	/**
	 * Used to reach getResources() when the text color is picked; both constructors set it.
	 */
	private Context context;
	private PeiTaoDeviceDao1 peiTaoDeviceDao1;
	private boolean isLoad = false;
	/**
	 * checkBoxN is bound to R.id.check_N and uses N as its key in both hashMap and
	 * PtoDeviceManager1. Field, view id and key must stay aligned when boxes are added or
	 * renumbered.
	 */
	private CheckBox checkBox1;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private CheckBox checkBox4;
	private CheckBox checkBox5;
	private CheckBox checkBox6;
	private CheckBox checkBox7;
	private CheckBox checkBox8;
	private CheckBox checkBox9;
	private CheckBox checkBox10;
	private CheckBox checkBox11;
	private CheckBox checkBox12;
	private CheckBox checkBox13;
	private CheckBox checkBox14;
	private CheckBox checkBox15;
	private CheckBox checkBox16;
	private CheckBox checkBox17;
	private CheckBox checkBox18;
	private CheckBox checkBox19;
	private CheckBox checkBox20;
	private CheckBox checkBox21;
	private CheckBox checkBox22;
	private CheckBox checkBox23;
	private CheckBox checkBox24;
	private CheckBox checkBox25;
	private CheckBox checkBox26;
	
	


	/**
	 * inflate(..., this) attaches the layout's views as children of this LinearLayout. That is
	 * what lets findViewById in initViews resolve check_1 to check_26 and butnCleanSelected.
	 */
	public PeiTaoDeviceView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		createDeviceDao();
		LayoutInflater.from(context).inflate(R.layout.layout_peitao_device_item, this);		
		initViews();
		initEvent();
	}

	/**
	 * Records only the context and the flag. It inflates no layout and calls neither initViews nor
	 * initEvent, so the checkbox and button fields stay null on instances built this way.
	 */
	public PeiTaoDeviceView1(Context context, boolean isLoad) {
		super(context);
		this.isLoad = isLoad;
		this.context = context;
	}

	public void setLoadData(boolean isLoadDevice) {
	}

	

	private void createDeviceDao() {
	}

	/**
	 * Wires only the clear button; the checkbox listeners are already attached by initViews.
	 */
	private void initEvent() {
		butnClearSelected.setOnClickListener(this);

	}

	/**
	 * For each N from 1 to 26 it looks up check_N, applies the selected style if hashMap already
	 * holds N, and then attaches the listener. Because the style step comes first, any
	 * setChecked(true) it makes cannot reach the listener and does not register the box with
	 * PtoDeviceManager1.
	 */
	private void initViews() {
		checkBox1 = (CheckBox) findViewById(R.id.check_1);
		setContainsKeyValue1();
		// This pattern repeats for every box. When checked, it registers with the manager, stores
		// the label and restyles. When unchecked, it removes the box from the manager and restores
		// the default style.
		checkBox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The label is read at the moment of checking. The String produced by
					// toString() is what the manager and hashMap receive, so later text changes on
					// the box do not alter those stored values.
					PtoDeviceManager1.register(1, checkBox1.getText().toString());
					hashMap.put(1, checkBox1.getText().toString());
					// setContainsKeyValue1 calls setChecked(true) on a box that is already
					// checked. CompoundButton notifies listeners only when the state actually
					// changes, so this does not re-enter this listener.
					setContainsKeyValue1();
				} else {
					PtoDeviceManager1.remove(1);
					// checkBox1VirginState ends with setChecked(false) while the box is already
					// unchecked. No second callback fires, so remove(1) runs once per uncheck.
					checkBox1VirginState();
				}
			}


		});

		// Box 2 repeats the box 1 wiring; only the view id, the field and the key 2 differ.
		checkBox2 = (CheckBox) findViewById(R.id.check_2);
		setContainsKeyValue2();
		checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(2, checkBox2.getText().toString());
					hashMap.put(2, checkBox2.getText().toString());
					setContainsKeyValue2();
				} else {
					PtoDeviceManager1.remove(2);
					checkBox2VirginState();
				}
			}
		});

		// The order inside the checked branch matters. setContainsKeyValue3 sees key 3 only
		// because hashMap.put ran just before it. If those two lines were swapped, the first check
		// would leave the box in its unselected style.
		checkBox3 = (CheckBox) findViewById(R.id.check_3);
		setContainsKeyValue3();
		checkBox3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(3, checkBox3.getText().toString());
					hashMap.put(3, checkBox3.getText().toString());
					setContainsKeyValue3();
				} else {
					PtoDeviceManager1.remove(3);	
					checkBox3VirginState();
				}
			}

		});

		// Example: the user taps box 4 while it is unchecked. onCheckedChanged(true) leads to
		// register(4, label), then hashMap gains key 4, then setContainsKeyValue4 finds 4 and
		// applies the green background and selected text color.
		checkBox4 = (CheckBox) findViewById(R.id.check_4);
		setContainsKeyValue4();
		checkBox4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(4, checkBox4.getText().toString());
					hashMap.put(4, checkBox4.getText().toString());
					setContainsKeyValue4();
				} else {
					PtoDeviceManager1.remove(4);
					checkBox4VirginState();
				}
			}

		});

		// Example: the user taps box 5 again after checking it. onCheckedChanged(false) leads to
		// remove(5), then checkBox5VirginState applies the device_item_statelist color and the
		// filter_item_bg background.
		checkBox5 = (CheckBox) findViewById(R.id.check_5);
		setContainsKeyValue5();
		checkBox5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(5, checkBox5.getText().toString());
					hashMap.put(5, checkBox5.getText().toString());
					setContainsKeyValue5();
				} else {
					PtoDeviceManager1.remove(5);
					checkBox5VirginState();
				}
			}

		});

		checkBox6 = (CheckBox) findViewById(R.id.check_6);
		setContainsKeyValue6();
		checkBox6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(6, checkBox6.getText().toString());
					hashMap.put(6, checkBox6.getText().toString());
					setContainsKeyValue6();
				} else {
					PtoDeviceManager1.remove(6);
					checkBox6VirginState();
				}
			}


		});

		// If register throws, the put and the restyle below it are skipped. The box would then be
		// checked but keep its previous style.
		checkBox7 = (CheckBox) findViewById(R.id.check_7);
		setContainsKeyValue7();
		checkBox7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(7, checkBox7.getText().toString());
					hashMap.put(7, checkBox7.getText().toString());
					setContainsKeyValue7();
				} else {
					PtoDeviceManager1.remove(7);
					checkBox7VirginState();
				}
			}


		});

		checkBox8 = (CheckBox) findViewById(R.id.check_8);
		setContainsKeyValue8();
		checkBox8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(8, checkBox8.getText().toString());
					hashMap.put(8, checkBox8.getText().toString());
					setContainsKeyValue8();
				} else {
					PtoDeviceManager1.remove(8);
					checkBox8VirginState();
				}
			}

		});

		checkBox9 = (CheckBox) findViewById(R.id.check_9);
		setContainsKeyValue9();
		checkBox9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(9, checkBox9.getText().toString());
					hashMap.put(9, checkBox9.getText().toString());
					setContainsKeyValue9();
				} else {
					PtoDeviceManager1.remove(9);
					checkBox9VirginState();
				}
			}

		});

		// Checking box 10, unchecking it and checking it again calls put(10, label) twice. The map
		// still holds one entry for key 10, and its value is the label from the latest check.
		checkBox10 = (CheckBox) findViewById(R.id.check_10);
		setContainsKeyValue10();
		checkBox10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(10, checkBox10.getText().toString());
					hashMap.put(10, checkBox10.getText().toString());
					setContainsKeyValue10();
					} else {
					PtoDeviceManager1.remove(10);
					checkBox10VirginState();
				}
			}

		});

		checkBox11 = (CheckBox) findViewById(R.id.check_11);
		setContainsKeyValue11();
		checkBox11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(11, checkBox11.getText().toString());
					hashMap.put(11, checkBox11.getText().toString());
					setContainsKeyValue11();
				} else {
					PtoDeviceManager1.remove(11);
					checkBox11VirginState();
				}
			}

		});

		// Example for the clear button with boxes 12 and 3 checked: resetting box 3 fires its
		// listener, which calls remove(3); resetting box 12 does the same with remove(12). The
		// other boxes are already unchecked and fire nothing. removeAll runs afterwards.
		checkBox12 = (CheckBox) findViewById(R.id.check_12);
		setContainsKeyValue12();
		checkBox12.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(12, checkBox12.getText().toString());
					hashMap.put(12, checkBox12.getText().toString());
					setContainsKeyValue12();
				} else {
					PtoDeviceManager1.remove(12);
					checkBox12VirginState();
				}
			}

		});

		// The listener reads the label through the field checkBox13 rather than buttonView. Both
		// are the same view here, because this listener is attached only to that box.
		checkBox13 = (CheckBox) findViewById(R.id.check_13);
		setContainsKeyValue13();
		checkBox13.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(13, checkBox13.getText().toString());
					hashMap.put(13, checkBox13.getText().toString());
					setContainsKeyValue13();
				} else {
					PtoDeviceManager1.remove(13);
					checkBox13VirginState();
				}
			}

		});

		checkBox14 = (CheckBox) findViewById(R.id.check_14);
		setContainsKeyValue14();
		checkBox14.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(14, checkBox14.getText().toString());
					hashMap.put(14, checkBox14.getText().toString());
					setContainsKeyValue14();
				} else {
					PtoDeviceManager1.remove(14);
					checkBox14VirginState();
				}
			}

		});

		// Boxes act independently, so any subset of the 26 can be registered at the same time.
		checkBox15 = (CheckBox) findViewById(R.id.check_15);
		setContainsKeyValue15();
		checkBox15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(15, checkBox15.getText().toString());
					hashMap.put(15, checkBox15.getText().toString());
					setContainsKeyValue15();
				} else {
					PtoDeviceManager1.remove(15);
					checkBox15VirginState();
				}
			}

		});

		checkBox16 = (CheckBox) findViewById(R.id.check_16);
		setContainsKeyValue16();
		checkBox16.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(16, checkBox16.getText().toString());
					hashMap.put(16, checkBox16.getText().toString());
					setContainsKeyValue16();
				} else {
					PtoDeviceManager1.remove(16);
					checkBox16VirginState();
				}
			}

		});

		checkBox17 = (CheckBox) findViewById(R.id.check_17);
		setContainsKeyValue17();
		checkBox17.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(17, checkBox17.getText().toString());
					hashMap.put(17, checkBox17.getText().toString());
					setContainsKeyValue17();
				} else {
					PtoDeviceManager1.remove(17);
					checkBox17VirginState();
				}
			}

		});

		checkBox18 = (CheckBox) findViewById(R.id.check_18);
		setContainsKeyValue18();
		checkBox18.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(18, checkBox18.getText().toString());
					hashMap.put(18, checkBox18.getText().toString());
					setContainsKeyValue18();
				} else {
					PtoDeviceManager1.remove(18);
					checkBox18VirginState();
				}
			}

		});

		checkBox19 = (CheckBox) findViewById(R.id.check_19);
		setContainsKeyValue19();
		checkBox19.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(19, checkBox19.getText().toString());
					hashMap.put(19, checkBox19.getText().toString());
					setContainsKeyValue19();
				} else {
					PtoDeviceManager1.remove(19);
					checkBox19VirginState();
				}
			}
		});

		// setChecked changes made in code fire this listener just as taps do, once the listener is
		// attached. This is how setCheckBoxVirginState reaches remove(20).
		checkBox20 = (CheckBox) findViewById(R.id.check_20);
		setContainsKeyValue20();
		checkBox20.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(20, checkBox20.getText().toString());
					hashMap.put(20, checkBox20.getText().toString());
					setContainsKeyValue20();
				} else {
					PtoDeviceManager1.remove(20);
					checkBox20VirginState();
				}
			}

		});

		checkBox21 = (CheckBox) findViewById(R.id.check_21);
		setContainsKeyValue21();
		checkBox21.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(21, checkBox21.getText().toString());
					hashMap.put(21, checkBox21.getText().toString());
					setContainsKeyValue21();
				} else {
					PtoDeviceManager1.remove(21);
					checkBox21VirginState();
				}
			}

		});

		checkBox22 = (CheckBox) findViewById(R.id.check_22);
		setContainsKeyValue22();
		checkBox22.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(22, checkBox22.getText().toString());
					hashMap.put(22, checkBox22.getText().toString());
					setContainsKeyValue22();
				} else {
					PtoDeviceManager1.remove(22);
					checkBox22VirginState();
				}
			}

		});

		// Removal from the manager happens before the restyle. The restyle does no hashMap lookup,
		// so it applies whether or not key 23 is present.
		checkBox23 = (CheckBox) findViewById(R.id.check_23);
		setContainsKeyValue23();
		checkBox23.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(23, checkBox23.getText().toString());
					hashMap.put(23, checkBox23.getText().toString());
					setContainsKeyValue23();
				} else {
					PtoDeviceManager1.remove(23);	
					checkBox23VirginState();
				}
			}

		});

		checkBox24 = (CheckBox) findViewById(R.id.check_24);
		setContainsKeyValue24();
		checkBox24.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(24, checkBox24.getText().toString());
					hashMap.put(24, checkBox24.getText().toString());
					setContainsKeyValue24();
				} else {
					PtoDeviceManager1.remove(24);
					checkBox24VirginState();
				}
			}

		});

		checkBox25 = (CheckBox) findViewById(R.id.check_25);
		setContainsKeyValue25();
		checkBox25.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(25, checkBox25.getText().toString());
					hashMap.put(25, checkBox25.getText().toString());
					setContainsKeyValue25();
				} else {
					PtoDeviceManager1.remove(25);
					checkBox25VirginState();
				}
			}							
		});

		// Box 26 has the highest key. Adding a 27th box needs a field, a lookup and listener here,
		// its two style helpers, and a call in setCheckBoxVirginState.
		checkBox26 = (CheckBox) findViewById(R.id.check_26);
		setContainsKeyValue26();
		checkBox26.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PtoDeviceManager1.register(26, checkBox26.getText().toString());
					hashMap.put(26, checkBox26.getText().toString());
					setContainsKeyValue26();
				} else {
					PtoDeviceManager1.remove(26);
					checkBox26VirginState();
				}
			}

		});
		
		// Looked up after every checkbox is wired; initEvent relies on this assignment.
		butnClearSelected = (Button) findViewById(R.id.butnCleanSelected);
	}
	
	/**
	 * Applies the selected look to box 1 only when key 1 is in hashMap: checked,
	 * item_device_selected text color and facility_green background. When the key is absent, it
	 * changes nothing and leaves whatever look the box already has.
	 */
	private void setContainsKeyValue1(){
		if(hashMap.containsKey(1)){
			checkBox1.setChecked(true);
			checkBox1.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox1.setBackgroundResource(R.drawable.facility_green);
		}
		
	}
	
	/**
	 * Applies the same rule for key 2. Only the presence of the key is tested; the stored label
	 * value is never read here.
	 */
	private void setContainsKeyValue2(){
		if(hashMap.containsKey(2)){
			checkBox2.setChecked(true);
			checkBox2.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox2.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue3(){
		if(hashMap.containsKey(3)){
			checkBox3.setChecked(true);
			checkBox3.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox3.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue4(){
		if(hashMap.containsKey(4)){
			checkBox4.setChecked(true);
			checkBox4.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox4.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue5(){
		if(hashMap.containsKey(5)){
			checkBox5.setChecked(true);
			checkBox5.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox5.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue6(){
		if(hashMap.containsKey(6)){
			checkBox6.setChecked(true);
			checkBox6.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox6.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue7(){
		if(hashMap.containsKey(7)){
			checkBox7.setChecked(true);
			checkBox7.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox7.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue8(){
		if(hashMap.containsKey(8)){
			checkBox8.setChecked(true);
			checkBox8.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox8.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue9(){
		if(hashMap.containsKey(9)){
			checkBox9.setChecked(true);
			checkBox9.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox9.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	/**
	 * Called both during initViews, before the listener exists, and from box 10's checked branch,
	 * where the box is already checked.
	 */
	private void setContainsKeyValue10(){
		if(hashMap.containsKey(10)){
			checkBox10.setChecked(true);
			checkBox10.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox10.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue11(){
		if(hashMap.containsKey(11)){
			checkBox11.setChecked(true);
			checkBox11.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox11.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue12(){
		if(hashMap.containsKey(12)){
			checkBox12.setChecked(true);
			checkBox12.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox12.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue13(){
		if(hashMap.containsKey(13)){
			checkBox13.setChecked(true);
			checkBox13.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox13.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue14(){
		if(hashMap.containsKey(14)){
			checkBox14.setChecked(true);
			checkBox14.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox14.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue15(){
		if(hashMap.containsKey(15)){
			checkBox15.setChecked(true);
			checkBox15.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox15.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue16(){
		if(hashMap.containsKey(16)){
			checkBox16.setChecked(true);
			checkBox16.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox16.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue17(){
		if(hashMap.containsKey(17)){
			checkBox17.setChecked(true);
			checkBox17.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox17.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue18(){
		if(hashMap.containsKey(18)){
			checkBox18.setChecked(true);
			checkBox18.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox18.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue19(){
		if(hashMap.containsKey(19)){
			checkBox19.setChecked(true);
			checkBox19.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox19.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue20(){
		if(hashMap.containsKey(20)){
			checkBox20.setChecked(true);
			checkBox20.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox20.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue21(){
		if(hashMap.containsKey(21)){
			checkBox21.setChecked(true);
			checkBox21.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox21.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue22(){
		if(hashMap.containsKey(22)){
			checkBox22.setChecked(true);
			checkBox22.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox22.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue23(){
		if(hashMap.containsKey(23)){
			checkBox23.setChecked(true);
			checkBox23.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox23.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue24(){
		if(hashMap.containsKey(24)){
			checkBox24.setChecked(true);
			checkBox24.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox24.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	private void setContainsKeyValue25(){
		if(hashMap.containsKey(25)){
			checkBox25.setChecked(true);
			checkBox25.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox25.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	/**
	 * Applies the selection rule for the last key, 26.
	 */
	private void setContainsKeyValue26(){
		if(hashMap.containsKey(26)){
			checkBox26.setChecked(true);
			checkBox26.setTextColor(context.getResources().getColor(R.color.item_device_selected));
			checkBox26.setBackgroundResource(R.drawable.facility_green);
		}
	}
	
	/**
	 * Compares by identity against the stored button, so any other view passed in is ignored.
	 */
	@Override
	public void onClick(View v){
		if(v==butnClearSelected){
			 // Resetting the boxes first means each box that was checked fires its own listener.
			 // That listener calls PtoDeviceManager1.remove(N) and restyles the box before
			 // removeAll empties the manager.
			 setCheckBoxVirginState();
			 PtoDeviceManager1.removeAll();
		}
	}

	//取消所有按键选择状态
	private void setCheckBoxVirginState(){
		  // Calls every per-box reset from 1 to 26. Boxes that are already unchecked just get the
		  // default style again, with no listener callback.
		  checkBox1VirginState();
		  checkBox2VirginState();
		  checkBox3VirginState();
		  checkBox4VirginState();
		  checkBox5VirginState();
		  checkBox6VirginState();
		  checkBox7VirginState();
		  checkBox8VirginState();
		  checkBox9VirginState();

		  checkBox10VirginState();
		  checkBox11VirginState();
		  checkBox12VirginState();
		  checkBox13VirginState();
		  checkBox14VirginState();
		  checkBox15VirginState();
		  checkBox16VirginState();
		  checkBox17VirginState();
		  checkBox18VirginState();
		  checkBox19VirginState();

		  checkBox20VirginState();
		  checkBox21VirginState();
		  checkBox22VirginState();
		  checkBox23VirginState();
		  checkBox24VirginState();
		  checkBox25VirginState();
		  checkBox26VirginState();
	}
	
	/**
	 * Sets the default look for box 26: device_item_statelist text color, filter_item_bg
	 * background, then unchecked. When setChecked(false) fires the listener, the listener calls
	 * back into this method. CompoundButton has already stored the unchecked state by then, so the
	 * nested call only re-applies the same style.
	 */
	private void checkBox26VirginState(){
		checkBox26.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox26.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox26.setChecked(false);
	}
	
	private void checkBox25VirginState(){
		checkBox25.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox25.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox25.setChecked(false);
	}
	
	private void checkBox24VirginState(){
		checkBox24.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox24.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox24.setChecked(false);
	}
	
	private void checkBox23VirginState(){
		checkBox23.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox23.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox23.setChecked(false);
	}
	
	private void checkBox22VirginState(){
		checkBox22.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox22.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox22.setChecked(false);
	}
	
	private void checkBox21VirginState(){
		checkBox21.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox21.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox21.setChecked(false);
	}
	
	/**
	 * Shared by box 20's unchecked branch and the clear-all path; both end with the box unchecked
	 * and default-styled.
	 */
	private void checkBox20VirginState(){
		checkBox20.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox20.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox20.setChecked(false);
	}
	
	private void checkBox19VirginState(){
		checkBox19.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox19.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox19.setChecked(false);
	}
	
	private void checkBox18VirginState(){
		checkBox18.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox18.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox18.setChecked(false);
	}
	
	private void checkBox17VirginState(){
		checkBox17.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox17.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox17.setChecked(false);
	}
	
	private void checkBox16VirginState(){
		checkBox16.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox16.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox16.setChecked(false);
	}
	
	private void checkBox15VirginState(){
		checkBox15.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox15.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox15.setChecked(false);
	}
	
	private void checkBox14VirginState(){
		checkBox14.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox14.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox14.setChecked(false);
	}
	
	private void checkBox13VirginState(){
		checkBox13.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox13.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox13.setChecked(false);
	}
	
	private void checkBox12VirginState(){
		checkBox12.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox12.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox12.setChecked(false);
	}
	
	private void checkBox11VirginState(){
		checkBox11.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox11.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox11.setChecked(false);
	}
	
	/**
	 * Resetting box 10 does not touch hashMap. Only the manager entry, through the listener, and
	 * the visual state change.
	 */
	private void checkBox10VirginState(){
		checkBox10.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox10.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox10.setChecked(false);
	}
	
	private void checkBox9VirginState(){
		checkBox9.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox9.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox9.setChecked(false);
	}
	
	private void checkBox8VirginState(){
		checkBox8.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox8.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox8.setChecked(false);
	}
	
	private void checkBox7VirginState(){
		checkBox7.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox7.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox7.setChecked(false);
	}
	
	private void checkBox6VirginState(){
		checkBox6.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox6.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox6.setChecked(false);
	}
	
	private void checkBox5VirginState(){
		checkBox5.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox5.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox5.setChecked(false);
	}
	
	private void checkBox4VirginState(){
		checkBox4.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox4.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox4.setChecked(false);
	}
	
	private void checkBox3VirginState(){
		checkBox3.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox3.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox3.setChecked(false);
	}
	
	private void checkBox2VirginState(){
		checkBox2.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox2.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox2.setChecked(false);
	}
	
	/**
	 * Also called from box 1's unchecked branch. There setChecked(false) does nothing because the
	 * box is already unchecked, and only the style change takes effect.
	 */
	private void checkBox1VirginState(){
		checkBox1.setTextColor(context.getResources().getColor(R.color.device_item_statelist));
		checkBox1.setBackgroundResource(R.drawable.filter_item_bg);
		checkBox1.setChecked(false);
	}
}

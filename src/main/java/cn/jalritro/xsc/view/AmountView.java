/*
 * A compound view shows a number with two buttons that step it by crease and clamp it to the range
 * min to Max. The step and both limits are static, so every instance shares them.
 */
package cn.jalritro.xsc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jalritro.xsc.R;

public class AmountView extends LinearLayout {
	private static final String TAG = "AmountView";
	public static int crease=5;
	private TextView etAmount;
	private Button btnDecrease,btnIncrease;
	static int Max=2200;
	static int min=800;
	Context context=null;
	/**
	 * Inflates no layout, so the child views stay null, and getValue, setValue and the buttons
	 * need the attribute constructor.
	 */
	public AmountView(Context context) {
        super(context);
    }

    public AmountView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);

        etAmount = (TextView) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
        
        btnDecrease.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try {
					int value=Integer.parseInt(etAmount.getText().toString());
					value-=crease;
					// Clamps at min, so 803 minus 5 shows 800. Text that does not parse leaves the
					// field unchanged.
					if(value<=min){
						etAmount.setText(min+"");
					}else{
						etAmount.setText(value+"");
					}
				} catch (Exception e) {
					// non-numeric text is ignored
				}
			}
		});
        
        btnIncrease.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					int value=Integer.parseInt(etAmount.getText().toString());
					value+=crease;
					// From 2198, adding 5 gives 2203, which shows as 2200.
					if(value>=Max){
						etAmount.setText(Max+"");
					}else{
						etAmount.setText(value+"");
					}
				} catch (Exception e) {
					// non-numeric text is ignored
				}
			}
		});
    }
    
    /**
     * Parses the shown text without any clamping, so a value from setValue outside the range comes
     * back unchanged. Non-numeric text throws NumberFormatException.
     */
    public int getValue() {
        return Integer.parseInt(etAmount.getText().toString());
    }

    public void setValue(int value) {
        etAmount.setText("" + value);
    }
}

/*
 * Builds the photo-upload tips dialog entirely in code. It stacks a title, four numbered rules and
 * a button in a white vertical layout, in that order.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The photo rules of the upload page ("how to take good photos"), closed with its button. */
public class UploadTipsDialog extends Dialog {

    public UploadTipsDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16 dp to pixels, and the int cast truncates the result. For example, density
        // 2.0 gives 32 px and density 1.5 gives 24 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText("上传照片说明");
        title.setTextColor(Color.BLACK);
        root.addView(title);
        TextView body = new TextView(context);
        body.setText("1. 横向拍摄，光线充足，画面清晰\n2. 每个房间至少一张，第一张为封面\n3. 不可带水印、文字或联系方式\n4. 照片数量需在规定范围之内");
        body.setTextColor(Color.DKGRAY);
        root.addView(body);
        Button ok = new Button(context);
        ok.setText("我知道了");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog is the button's only effect, and the dialog returns no
                // result.
                dismiss();
            }
        });
        root.addView(ok);
        // All three children are added before the layout becomes the content.
        setContentView(root);
    }
}

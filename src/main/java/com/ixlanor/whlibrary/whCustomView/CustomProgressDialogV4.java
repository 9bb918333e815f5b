package com.ixlanor.whlibrary.whCustomView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.ixlanor.whlibrary.R;

/**
 * @Description： 支持V4 加载框
 */
public class CustomProgressDialogV4 extends Dialog {

    private Context context = null;
    public CustomProgressDialogV4(Context context) {
        super(context);
        this.context = context;
    }

    public CustomProgressDialogV4(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 获取 新的加载框
     *
     * @param context
     * @return
     */
    public static CustomProgressDialogV4 createDialog(Context context) {
        // Callers must check for null, because no dialog is built without a context.
        if (context == null) {
            return null;
        }
        // Each call builds its own dialog. setMessage and setTitile act on the instance they are
        // called on.
        CustomProgressDialogV4 customProgressDialog = new CustomProgressDialogV4(context, R.style.CustomProgressDialog);

        // R.layout.custom_progress_dialog_v4也就是要显示的布局文件。
        customProgressDialog.setContentView(R.layout.custom_progress_dialog_v4);

        // 并且设置dialog的gravity属性，也就是最终的显示出的位置
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;
    }

    /**
     * Description:标题不做处理，直接返回当前加载框
     *
     * @param strTitle
     * @return
     */
    public CustomProgressDialogV4 setTitile(String strTitle) {
        return this;
    }

    /**
     * Description:设置加载提示语
     *
     * @param strMessage
     * @return
     */
    public CustomProgressDialogV4 setMessage(String strMessage) {
        // The lookup goes through this instance. If the layout has no such view, the text is
        // silently skipped.
        TextView tvMsg = (TextView) this
                .findViewById(R.id.id_tv_loadingmsg);

        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return this;
    }



    /**
     * Description:点击dialog外部不消失
     *
     * @param cancel
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // The argument is ignored, so touching outside this dialog never cancels it.
        super.setCanceledOnTouchOutside(false);
    }

}

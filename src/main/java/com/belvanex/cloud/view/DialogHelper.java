/*
 * Groups seven dialog types that share one pattern: the constructor only stores the context, a
 * layout and an array of view ids, and onCreate sizes and places the window, installs the content,
 * then attaches the dialog itself as click listener to every listed id. A click is forwarded to a
 * listener registered through a setter, together with the dialog, so the handler decides whether
 * to dismiss it. The context must be an Activity, because each onCreate casts it to read display
 * sizes. BottomListDialog instead shows CommonListBean descriptions in a ListView and reports the
 * tapped position.
 */
package com.belvanex.cloud.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.CommonListBean;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {
    /**
     * Full-width dialog whose content view is inflated at construction, so callers can fill it
     * through getContentView before showing it.
     */
    public static class BottomDialog extends Dialog implements View.OnClickListener {
        /**
         * Kept for onCreate, which casts it to Activity; any other Context makes that cast throw
         * ClassCastException when the dialog is first shown.
         */
        private final Context context;
        private final View contentView;
        public View.OnClickListener onclickListener;
        /**
         * Ids inside the layout whose clicks are routed to onClick; each must exist in the layout,
         * otherwise findViewById returns null and onCreate throws a NullPointerException.
         */
        private final int[] listenedItems;
        private OnBottomItemClickListener listener;

        public BottomDialog(Context context, int layoutResID, int[] listenedItems) {
            super(context, R.style.HelperDialog);
            this.context = context;
            // Inflated with no parent, so the root's layout_ attributes are not applied and the
            // window size set in onCreate governs instead.
            contentView = LayoutInflater.from(context).inflate(layoutResID, null);
            this.listenedItems = listenedItems;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_pop_bottombar);
            setContentView(contentView);
            // 设置窗口长度
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            // Offsets the window vertically by the full display height, e.g. 1920 on a 1080x1920
            // screen, while the width fills the screen and the height wraps the content.
            lp.y = ((Activity) context).getResources().getDisplayMetrics().heightPixels; // 新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            // lp is the window's own attribute object changed in place; handing it back here makes
            // the dialog apply the new position and size.
            this.onWindowAttributesChanged(lp);
            // Besides outside touches, this also leaves the dialog cancelable by the back key.
            setCanceledOnTouchOutside(true);
            // Done after setContentView because findViewById searches only the installed content;
            // onCreate runs once per dialog, on its first show.
            for (int item : listenedItems) {
                findViewById(item).setOnClickListener(this);
            }
        }

        public View getContentView() {
            return contentView;
        }


        public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are ignored.
            if (listener == null)
                return;
            // The handler receives the dialog so it can dismiss it, and tells items apart by
            // v.getId().
            listener.OnBottomItemClick(this, v);
        }

        public interface OnBottomItemClickListener {
            void OnBottomItemClick(BottomDialog dialog, View v);
        }
    }

    /**
     * Centered input dialog that always uses R.layout.payy_code, which must contain
     * R.id.eidt_content and R.id.verify_iv.
     */
    public static class CenterEditDialog extends AlertDialog implements View.OnClickListener {
        private final View contentView;
        private final Context context;
        private final int[] listenedItems;
        private final boolean isNeedAnimation;
        private EditText editText;
        private int layoutResID;
        private OnCenterItemClickListener listener;
        public View.OnClickListener onclickListener;
        private ImageView verify_iv;

        public CenterEditDialog(Context context, int[] listenedItems, boolean isNeedAnimation) {
            super(context, R.style.HelperDialog);
            this.context = context;
            this.listenedItems = listenedItems;
            this.isNeedAnimation = isNeedAnimation;
            contentView = LayoutInflater.from(context).inflate(R.layout.payy_code, null);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            if (isNeedAnimation)
                window.setWindowAnimations(R.style.anim_pop_bottombar);
            // Back key does not dismiss; with setCanceledOnTouchOutside(false) below, the dialog
            // closes only from code, such as the click handler.
            setCancelable(false);
            setContentView(contentView);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            // Four fifths of the display width in int arithmetic, multiplying first: 1080 * 4 =
            // 4320, / 5 = 864 pixels.
            p.width = d.getWidth() * 4 / 5;
            // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text editor,
            // which keeps the soft keyboard from appearing; clearing it lets the EditText in this
            // custom layout open the keyboard.
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setAttributes(p); //设置生效
            setCanceledOnTouchOutside(false);
            for (int item : listenedItems) {
                findViewById(item).setOnClickListener(this);
            }
            // Both views are looked up only here, so setVerifyBitmap and setEditText called before
            // the first show() leave nothing changed.
            editText = contentView.findViewById(R.id.eidt_content);
            verify_iv = contentView.findViewById(R.id.verify_iv);


        }

        public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Takes effect only once onCreate has run; earlier calls are dropped because verify_iv is
         * still null.
         */
        public void setVerifyBitmap(Bitmap bitmap) {
            if (verify_iv != null) {
                verify_iv.setImageBitmap(bitmap);
            }
        }

        public void setEditText(String text) {
            if (editText != null) {
                editText.setText(text);
            }
        }

        /**
         * HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; before onCreate
         * editText is null and nothing happens.
         */
        public void hideSoftInput() {
            if (editText != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);//隐藏软键盘
            }

        }

        @Override
        public void onClick(View v) {
            // Reads the field at click time, e.g. an empty string if nothing was typed; the
            // listener is called without a check, so it must be set before any listed view can be
            // clicked.
            listener.OnCenterItemClick(this, v, editText.getText().toString());
        }

        public interface OnCenterItemClickListener {
            void OnCenterItemClick(AlertDialog dialog, View v, String editTextContent);
        }
    }

    /**
     * Centered dialog with a caller-supplied layout that is only installed in onCreate, so no view
     * lookups are possible before show().
     */
    public static class CenterTipsDialog extends AlertDialog implements View.OnClickListener {
        private final Context context;
        private final int[] listenedItems;
        public View.OnClickListener onclickListener;
        private final int layoutResID;
        /**
         * Chooses whether anim_pop_bottombar animates the window; without it the style's default
         * animation applies.
         */
        private final boolean isNeedAnimation;
        private OnCenterItemClickListener listener;

        public CenterTipsDialog(Context context, int layoutResID, int[] listenedItems, boolean isNeedAnimation) {
            super(context, R.style.HelperDialog);
            this.context = context;
            this.layoutResID = layoutResID;
            this.listenedItems = listenedItems;
            this.isNeedAnimation = isNeedAnimation;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            if (isNeedAnimation)
                window.setWindowAnimations(R.style.anim_pop_bottombar);
            setCancelable(false);
            setContentView(layoutResID);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            // Same sizing as the edit dialog: a 1440-pixel-wide display gives 1440 * 4 / 5 = 1152.
            p.width = d.getWidth() * 4 / 5;
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setAttributes(p); //设置生效
            setCanceledOnTouchOutside(false);
            for (int item : listenedItems) {
                findViewById(item).setOnClickListener(this);
            }
        }

        public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // No null check here: a listener must be registered before the dialog is shown.
            listener.OnCenterItemClick(this, v);
        }

        public interface OnCenterItemClickListener {
            void OnCenterItemClick(AlertDialog dialog, View v);
        }
    }

    /**
     * Centered dialog that always animates and, unlike the tips dialog, can be dismissed by
     * touches outside it.
     */
    public static class CenterDialog extends AlertDialog implements View.OnClickListener {
        private final Context context;
        private final int[] listenedItems;
        public View.OnClickListener onclickListener;
        private final int layoutResID;
        private OnCenterItemClickListener listener;

        public CenterDialog(Context context, int layoutResID, int[] listenedItems) {
            super(context, R.style.HelperDialog);
            this.context = context;
            this.layoutResID = layoutResID;
            this.listenedItems = listenedItems;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_pop_bottombar);
            setCancelable(false);
            setContentView(layoutResID);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth() * 4 / 5;
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            getWindow().setAttributes(p); //设置生效
            // Called after setCancelable(false), this makes the dialog cancelable again, so both
            // an outside tap and the back key close it.
            setCanceledOnTouchOutside(true);
            for (int item : listenedItems) {
                findViewById(item).setOnClickListener(this);
            }
        }

        public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.OnCenterItemClick(this, v);
        }

        public interface OnCenterItemClickListener {
            /**
             * Passes the concrete CenterDialog, so handlers need no cast.
             */
            void OnCenterItemClick(CenterDialog dialog, View v);
        }
    }

    /**
     * Full-width list dialog; rows come from setDatas and a tap reports the row position.
     */
    public static class BottomListDialog extends Dialog implements AdapterView.OnItemClickListener {
        private final Context context;
        private final View contentView;
        private final BottomListDialogAdapter listDialogAdapter;
        private OnBottomItemClickListener listener;

        public BottomListDialog(Context context) {
            super(context, R.style.HelperDialog);
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_list_bottom, null);
            // The adapter exists from construction, so setDatas works before or after show; the
            // ListView is bound to it only in onCreate.
            listDialogAdapter = new BottomListDialogAdapter(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Window window = getWindow();
            // Unlike BottomDialog, gravity is left at the window's default.
            window.setWindowAnimations(R.style.anim_pop_bottombar);
            setContentView(contentView);
            // 设置窗口长度
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = ((Activity) context).getResources().getDisplayMetrics().heightPixels; // 新位置Y坐标
            lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
            this.onWindowAttributesChanged(lp);
            setCanceledOnTouchOutside(true);
            // R.id.listView must be present in dialog_list_bottom.
            ListView listView = findViewById(R.id.listView);
            listView.setAdapter(listDialogAdapter);
            listView.setOnItemClickListener(this);
        }

        public View getContentView() {
            return contentView;
        }


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list last given to setDatas, e.g. a tap on the third row passes
            // 2; taps are ignored while no listener is set.
            if (listener != null)
                listener.onListItemClick(this, position);
        }

        public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Replaces all rows; the items are copied into the adapter's own list, so later changes to
         * the caller's list show only after another call.
         */
        public void setDatas(List<CommonListBean> list) {
            listDialogAdapter.setDatas(list);
        }

        public interface OnBottomItemClickListener {
            void onListItemClick(Dialog dialog, int position);
        }

        /**
         * Holds its own list, so the ListView never reads the caller's list directly.
         */
        class BottomListDialogAdapter extends BaseAdapter {
            private final Context context;
            private final List<CommonListBean> listBeans;

            public BottomListDialogAdapter(Context context) {
                this.context = context;
                listBeans = new ArrayList<>();
            }

            @Override
            public int getCount() {
                return listBeans == null ? 0 : listBeans.size();
            }

            @Override
            public Object getItem(int i) {
                return listBeans.get(i);
            }

            @Override
            public long getItemId(int i) {
                // Ids are just positions, e.g. 0 for the first row.
                return i;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycles convertView: a row is inflated only when none is offered for reuse, and
                // its TextView is cached in a ViewHolder tag so reused rows skip findViewById.
                ViewHolder holder = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.list_project, null);
                    holder.textView = convertView.findViewById(R.id.project_name);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Each row shows only the bean's getDesc value.
                holder.textView.setText(listBeans.get(position).getDesc());
                return convertView;
            }

            class ViewHolder {
                private TextView textView;
            }

            /**
             * Clear, copy, then notifyDataSetChanged so the ListView redraws; an empty list leaves
             * no rows, and the argument must be non-null because addAll iterates it.
             */
            public void setDatas(List<CommonListBean> list) {
                listBeans.clear();
                listBeans.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Centered, non-cancelable dialog whose width depends on the isLand flag.
     */
    public static class PunchDialog extends AlertDialog implements View.OnClickListener {
        private final Context context;
        private final int[] listenedItems;
        public View.OnClickListener onclickListener;
        private final int layoutResID;
        /**
         * True selects two fifths of the display width, false four fifths.
         */
        private final boolean isLand;
        private OnCenterItemClickListener listener;

        public PunchDialog(Context context, int layoutResID, boolean isLand, int[] listenedItems) {
            super(context, R.style.HelperDialog);
            this.context = context;
            this.layoutResID = layoutResID;
            this.listenedItems = listenedItems;
            this.isLand = isLand;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setGravity(Gravity.CENTER);
            setContentView(layoutResID);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            // With isLand on a 1920-pixel-wide display: 1920 * 2 / 5 = 768; otherwise on 1080
            // pixels: 1080 * 4 / 5 = 864.
            if (isLand)
                p.width = d.getWidth() * 2 / 5; //宽度设置为屏幕的2/5
            else
                p.width = d.getWidth() * 4 / 5; //宽度设置为屏幕的4/5
            // No animation is set and FLAG_ALT_FOCUSABLE_IM is left as AlertDialog sets it, so
            // only the width changes here.
            getWindow().setAttributes(p); //设置生效
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            for (int item : listenedItems) {
                findViewById(item).setOnClickListener(this);
            }
        }

        public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // Called without a null check; set the listener before showing.
            listener.OnCenterItemClick(this, v);
        }

        public interface OnCenterItemClickListener {
            void OnCenterItemClick(PunchDialog dialog, View v);
        }
    }

    /**
     * Same setup as PunchDialog with the width fixed at two fifths of the display.
     */
    public static class PunchLandDialog extends AlertDialog implements View.OnClickListener {
        private final Context context;
        private final int[] listenedItems;
        public View.OnClickListener onclickListener;
        private final int layoutResID;
        private OnCenterItemClickListener listener;

        public PunchLandDialog(Context context, int layoutResID, int[] listenedItems) {
            super(context, R.style.HelperDialog);
            this.context = context;
            this.layoutResID = layoutResID;
            this.listenedItems = listenedItems;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            getWindow().setGravity(Gravity.CENTER);
            setContentView(layoutResID);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
            // e.g. a 2400-pixel-wide display gives 2400 * 2 / 5 = 960 pixels.
            p.width = d.getWidth() * 2 / 5; //宽度设置为屏幕的2/5
            getWindow().setAttributes(p); //设置生效
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            for (int item : listenedItems) {
                findViewById(item).setOnClickListener(this);
            }
        }

        public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The listener must be registered before any listed view is clicked.
            listener.OnCenterItemClick(this, v);
        }

        public interface OnCenterItemClickListener {
            void OnCenterItemClick(PunchLandDialog dialog, View v);
        }
    }
}

/*
 * Click handler for the delete entry of the item menu. It holds the fragment, menu dialog, item
 * and position captured when the menu opened, closes the menu, and asks for confirmation naming
 * the file. The confirm button goes to DeleteConfirmListener, which reads these fields; the other
 * button only closes the dialog.
 */
package app.audio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import bean.AudioItem;

class DeleteMenuListener implements View.OnClickListener {
    final AudioListFragment fragment;
    final Dialog dialog;
    final AudioItem item;
    /**
     * Index into the visible tab's list at the moment the menu opened.
     */
    final int position;

    DeleteMenuListener(AudioListFragment fragment, Dialog dialog, AudioItem selectedItem, int position) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.item = selectedItem;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setMessage("你确定要删除“" + item.getFileName() + "”吗？");
        //点击确定删除该项目
        builder.setPositiveButton("确定", new DeleteConfirmListener(this));
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }
}

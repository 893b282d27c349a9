/*
 * Handles the confirm button of the delete dialog, reading the fragment, item and position that
 * DeleteMenuListener holds. It refuses to delete the playing item. Otherwise it removes the entry
 * from the visible tab's list, deletes the file, shifts currentIndex, rebuilds the list and
 * updates both tab counts.
 */
package app.audio;

import android.content.DialogInterface;
import android.view.View;

import util.FileUtil2;

import app.common.ToastUtil;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteMenuListener menuListener;

    DeleteConfirmListener(DeleteMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The item is playing when the visible tab is also the queue (inCurrentTab matches) and
        // the position is currentIndex.
        if (menuListener.fragment.showingFavorites) {
            if (menuListener.fragment.inCurrentTab && menuListener.position == menuListener.fragment.currentIndex) {
                ToastUtil.show("当前音频正在播放");
                return;
            }
            // Removes by position from the visible tab's list; displayList and possibly playlist
            // refer to the same list.
            menuListener.fragment.favorites.remove(menuListener.position);
        } else {
            if (!menuListener.fragment.inCurrentTab && menuListener.position == menuListener.fragment.currentIndex) {
                ToastUtil.show("当前音频正在播放");
                return;
            }
            menuListener.fragment.allItems.remove(menuListener.position);
        }
        // 物理删除文件
        FileUtil2.deleteFile(menuListener.item.getFilePath());
        // 如果删除的文件在当前播放之前，则更新位置
        if (menuListener.position < menuListener.fragment.currentIndex) {
            menuListener.fragment.currentIndex--;
        }
        // 更新 当前Tab显示的列表，并刷新
        menuListener.fragment.refreshList(menuListener.fragment.currentIndex);
        if (menuListener.fragment.displayList == null || menuListener.fragment.displayList.size() == 0) {
            // 显示 空布局
            menuListener.fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏 空布局
            menuListener.fragment.emptyView.setVisibility(View.GONE);
        }
        // 音频数量
        menuListener.fragment.favTabText.setText("收藏（" + menuListener.fragment.favorites.size() + "）");
        menuListener.fragment.allTabText.setText("全部（" + menuListener.fragment.allItems.size() + "）");
    }
}

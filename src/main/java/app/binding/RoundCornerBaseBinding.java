/*
 * Abstract binding base for a card with a rounded cover image, a favourite icon, a title and a
 * subtitle. Only the content layout is kept, in a public field; the other views are not used past
 * the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.view.RoundCornerImageView;

public abstract class RoundCornerBaseBinding extends ViewDataBinding {


    public final LinearLayout contentLayout;

    protected RoundCornerBaseBinding(Object bindingComponent, View root, int localFieldCount
    , RoundCornerImageView Cover
    , android.widget.ImageView FavoriteIcon
    , android.widget.LinearLayout ContentLayout
    , android.widget.TextView Title
    , android.widget.TextView Subtitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = ContentLayout;
    }

}

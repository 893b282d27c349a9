/*
 * Abstract binding base for a card with a rounded cover image, a favourite icon, a title and a
 * subtitle. Of these views only the content layout is kept, in a public field; the rest are not
 * used past the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.sytenia.videoparsemusic.view.RoundCornerImageView;

public abstract class ImageCardBaseBinding extends ViewDataBinding {


    public final LinearLayout contentLayout;

    protected ImageCardBaseBinding(Object bindingComponent, View root, int localFieldCount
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

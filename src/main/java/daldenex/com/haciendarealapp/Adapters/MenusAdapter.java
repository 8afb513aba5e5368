/*
 * Adapts a fixed Menus array for list-style views, showing each entry's title in a light font
 * beside its icon. Row views are reused through a holder stored as the view's tag. A recycled row
 * therefore only has its contents reset, instead of being inflated and looked up again.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import daldenex.com.haciendarealapp.Models.Menus;
import daldenex.com.haciendarealapp.R;

public class MenusAdapter extends ArrayAdapter<Menus> {

    private LayoutInflater inflater;
    private Typeface tfLight;
    private Context context;
    private Menus[] mMenus;

    public MenusAdapter(Context context, Menus[] menus) {
        super(context, R.layout.item_menu, menus);
        this.context = context;
        // The font is read from assets once here and applied to every row.
        tfLight = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Light.otf");
        mMenus = menus;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Menus menus = mMenus[position];

        String text = menus.getTitulo();
        // getIcono() supplies a drawable resource id, which is resolved on every getView call.
        Drawable icon = getContext().getResources().getDrawable(menus.getIcono());

        // A new row is inflated and its holder stored as the tag, while a reused row returns that
        // same holder. Both paths set all three properties, so no earlier menu's text or icon
        // remains.
        if(convertView == null) {
            inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_menu, parent, false);
            ViewHolderMenu viewHolderMenu = new ViewHolderMenu(convertView);

            viewHolderMenu.textMenu.setText(text);
            viewHolderMenu.iconMenu.setImageDrawable(icon);
            viewHolderMenu.textMenu.setTypeface(tfLight);

            convertView.setTag(viewHolderMenu);
        } else {
            ViewHolderMenu viewHolderMenu = (ViewHolderMenu) convertView.getTag();

            viewHolderMenu.textMenu.setText(text);
            viewHolderMenu.iconMenu.setImageDrawable(icon);
            viewHolderMenu.textMenu.setTypeface(tfLight);
        }
        return convertView;
    }

    /**
     * Static, so it keeps no reference to the adapter. ButterKnife fills both fields on
     * construction.
     */
    static class ViewHolderMenu {
        @BindView(R.id.text_menu) TextView textMenu;
        @BindView(R.id.icon_menu) ImageView iconMenu;

        public ViewHolderMenu(View v) {
            ButterKnife.bind(this, v);
        }
    }
}

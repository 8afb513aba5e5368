/*
 * Shows badges (Post items) in a list, each with a title and a Picasso-loaded image that is faded
 * when the badge has not been won. A tap on a row opens a dialog with the badge's title,
 * description and image, again faded when not won. The click listener is set once when the holder
 * is created and reads the holder's mPosition, which onBindViewHolder updates. The dialog
 * therefore shows whichever post was last bound to that row.
 */
package daldenex.com.haciendarealapp.Adapters;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

import daldenex.com.haciendarealapp.Models.Post;
import daldenex.com.haciendarealapp.R;

public class MedallasAdapter extends RecyclerView.Adapter<MedallasAdapter.MedallasViewHolder> {

    private List<Post> postList;
    /**
     * Holds only the post of the latest bind, overwritten on every onBindViewHolder call.
     */
    private Post post;
    /**
     * The last inflated row view. Its context is used for Picasso loads, both in binds and in the
     * dialog.
     */
    private View mView;

    public class MedallasViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.txtTitulo) TextView txtTitulo;
        @BindView(R.id.iv_badge) ImageView ivBadge;

        /**
         * Index into postList of the post currently bound to this holder. onBindViewHolder sets it
         * and the click listener reads it.
         */
        int mPosition;

        public MedallasViewHolder(View view){
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Dialog dialog = new Dialog(view.getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_badge);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                    ImageView ivBadge = dialog.findViewById(R.id.iv_badge);
                    TextView tvTitle = dialog.findViewById(R.id.tv_title);
                    TextView tvDescription = dialog.findViewById(R.id.tv_description);
                    Button btnOk= dialog.findViewById(R.id.btn_ok);

                    // The title and description must be non-null, because toString() is called on
                    // them.
                    tvTitle.setText(postList.get(mPosition).getTitle().toString());
                    tvDescription.setText(postList.get(mPosition).getDescription().toString());
                    // The Picasso Target is kept as the image view's tag, so a reference to it
                    // lasts as long as the view. The bitmap is set only when one actually arrives;
                    // a failure or the placeholder stage leaves the image unchanged.
                    ivBadge.setTag(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            if(bitmap!=null){
                                ivBadge.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
                    Picasso.with(mView.getContext()).load(postList.get(mPosition).getThumbnail()).into((Target) ivBadge.getTag());
                    // Unwon badges show at 0.2 opacity in the dialog, fainter than the 0.4 used in
                    // the list.
                    if(postList.get(mPosition).getWin() == null){
                        ivBadge.setAlpha(0.2f);
                    }
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    public interface BadgeClickListener{
        void onBadgeClicked(int position);
    }

    public MedallasAdapter(List<Post> postList){
        this.postList = postList;
    }

    @Override
    public MedallasViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_medallas, parent, false);
        return new MedallasViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(final MedallasViewHolder holder, final int position){
        post = postList.get(position);
        // An unwon badge first gets the inactive medal drawable. When the post has a thumbnail,
        // the Picasso load that follows replaces it.
        if(post.getWin() == null){
            holder.ivBadge.setImageResource(R.drawable.medalla_inactivaxxxhdpi);
        }
        holder.txtTitulo.setText(post.getTitle());
        holder.mPosition = position;
        if(post.getThumbnail() != null){
            Picasso.with(mView.getContext()).load(post.getThumbnail()).centerCrop().fit().into(holder.ivBadge);
        }
        // Alpha is set in both branches because holders are reused: a won badge must return to
        // full opacity after the holder showed an unwon one.
        if(post.getWin() == null){
            holder.ivBadge.setAlpha(0.4f);
        }else{
            holder.ivBadge.setAlpha(1f);
        }

    }

    @Override
    public int getItemCount(){
        return postList.size();
    }
}

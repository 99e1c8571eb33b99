/*
 * Binds each entry of a NewsModel's news list into a list_item_news_home row, filling date, name,
 * description and an image loaded with Picasso. The image address joins a photo domain from
 * SharedPreference with the entry's path after its first two characters are cut. The adapter opens
 * SharedPreference once, in its constructor.
 */
package drarevel.com.utopials_school.Home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import drarevel.com.utopials_school.Home.model.NewsModel;
import drarevel.com.utopials_school.R;
import drarevel.com.utopials_school.Utils.SharedPreference;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.VHolder> {

    Context mContext;
    NewsModel newsModel;
    SharedPreference sharedPreference;
    public NewsAdapter (Context mContext,NewsModel newsModel){
        this.mContext = mContext;
        this.newsModel = newsModel;
        sharedPreference = new SharedPreference(mContext);
    }

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news_home, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {

        holder.date.setText(newsModel.getNews().get(position).getNewsDate());
        // Html.fromHtml turns the markup into styled text, and appending "" converts it to a plain
        // String, so styling such as bold is lost and only the text remains.
        holder.desc.setText(Html.fromHtml(newsModel.getNews().get(position).getDescription())+"");
        holder.title.setText(newsModel.getNews().get(position).getName());
        String newpath = newsModel.getNews().get(position).getImgUrl();
        // drop the leading relative prefix of the image path; an item without one loads no image
        String newPhotoUrl = newpath == null || newpath.length() < 2 ? null : newpath.substring(2,newpath.length());

        // For example, a 10-character path keeps its last 8 characters, which are appended to the
        // domain. A null path, or one shorter than 2 characters, leaves Picasso no address to
        // load.
        String fullPhotoUrl = newPhotoUrl == null ? null : sharedPreference.getPhotoDomain()+newPhotoUrl;
        Picasso.with(mContext)
                .load(fullPhotoUrl)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A body with no news list counts as zero rows instead of failing on null.
        return newsModel.getNews() == null ? 0 : newsModel.getNews().size();
    }

    public class VHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView title;
        TextView desc;
        TextView date;

        public VHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.ImageNews);
            title = itemView.findViewById(R.id.TitleNews);
            desc = itemView.findViewById(R.id.DescriptionNews);
            date = itemView.findViewById(R.id.TimeDateNews);
        }
    }
}

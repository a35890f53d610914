/*
 * Shows a horizontal strip of attachments, each with its title and an icon chosen from the last
 * three characters of the matching path in the Singleton's AllSelectedFiles. Pressing a close
 * button removes that index from AllSelectedFiles, AllSelectedFileName and this adapter's
 * titleList, so the three lists must stay aligned by position. After removal, the strip is redrawn
 * and the target fragment is told the new count through ChangeAttachmentCount.
 */
package com.garronor.extramarks.ctp.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garronor.extramarks.ctp.utils.Singleton;
import com.extramarks.solitaire.R;

import java.util.ArrayList;

public class HorizonatlViewAdapter extends  RecyclerView.Adapter<HorizonatlViewAdapter.ViewHolder> {
    Context _Context;
    ArrayList<String> titleList;
    /**
     * The order of these icons matters because onBindViewHolder picks them by index: 0 document, 1
     * audio, 2 video, 3 image.
     */
    ArrayList<Integer> filesIcon = new ArrayList<>();
    private String mode;
    private int pos;
    ArrayList<String> arrayList;
    Fragment targetFragment;

    /**
     * This passes a null fragment, so the count callback in removeImage then throws inside its
     * try, after the lists have already shrunk and the view has refreshed.
     */
    public HorizonatlViewAdapter(Context _mContext, ArrayList<String> titleArrayList) {
        this(null, titleArrayList, _mContext);
    }

    public HorizonatlViewAdapter(Fragment createHomework, ArrayList<String> titleArrayList,Context _mContext) {
        Log.e("TAG",this.getClass().getName());
        filesIcon= new ArrayList<>();
        filesIcon.clear();
        filesIcon.add(R.drawable.file_icon);
        filesIcon.add(R.drawable.audio_icon);
        filesIcon.add(R.drawable.video_icom);
        filesIcon.add(R.drawable.png_icon);
        this.targetFragment = createHomework;
        titleList = new ArrayList<>();
        titleList.addAll(titleArrayList);
        this._Context=_mContext;
    }

    /**
     * pos must be valid in all three lists; the Singleton lists are cut first, so an out-of-range
     * pos can leave them shorter than titleList before the exception is printed.
     */
    void removeImage(int pos) {
        try {
            Singleton.getInstance().AllSelectedFiles.remove(pos);
            Singleton.getInstance().AllSelectedFileName.remove(pos);
            titleList.remove(pos);
            // A full rebind is needed so every remaining close button gets its new, shifted index
            // as its tag; otherwise tags after the removed item would point one place too far.
            notifyDataSetChanged();
            ((ChangeAttachmentCount) targetFragment).changeAttachmentCount(Singleton.getInstance().AllSelectedFiles.size(),pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The target fragment must implement this, since removeImage casts it; it receives the
     * remaining file count and the removed index.
     */
    public interface ChangeAttachmentCount {
        public void changeAttachmentCount(int size,int pos);
    }

    @Override
    public int getItemCount() {
        return (titleList.size() > 0 ? titleList.size() : 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_horizontal_view, viewGroup, false);
        ViewHolder viewholder = new ViewHolder(v);
        return viewholder;

    }


    @Override
    public void onBindViewHolder(ViewHolder viewholder, int i) {

        try {
            // Only the last three characters are used, so "a.docx" gives "ocx", which matches
            // "docx" as a document, and "a.jpeg" gives "peg", which matches "JPEG" after
            // upper-casing. Only the image check upper-cases, so "a.PDF" matches no list, and a
            // path shorter than three characters throws into the catch.
            String extension=Singleton.getInstance().AllSelectedFiles.get(i).substring(Singleton.getInstance().AllSelectedFiles.get(i).length() - 3);

            // contains() on a comma list also matches substrings, so check order decides ties.
            // "ogg" and "3gp" get the audio icon, and "gif" gets the image icon before the video
            // list is reached. An unmatched extension clears the recycled view's previous icon.
            if ("3gp,aa,aac,aax,act,aiff,amr,ape,au,awb,dct,dss,dvf,flac,gsm,iklax,ivs,m4a,m4b,m4p,mmf,mp3,mpc,msv,ogg,oga,opus,rm,ra,raw,sln,tta,vox,wav,wma,wv,webm,".contains(extension))
            {
                viewholder.imgView.setBackgroundResource(filesIcon.get(1));
            }
            else if("doc,html,htm,fb2,docx,odt,sxw,ps,rtf,SVG,sylk,wpd,wp,wp7,txt,xls,xlsx,pdf,ppt,pptx.xml,".contains(extension))
            {
                viewholder.imgView.setBackgroundResource(filesIcon.get(0));
            }
            else if("JPEG,JFIF,Exif,TIFF,GIF,BMP,PNG,PPM,PGM,PBM,PNM,JPG,".contains(extension.toUpperCase()))
            {
                viewholder.imgView.setBackgroundResource(filesIcon.get(3));
            }
            else if("webm,mkv,flv,vob,ogv,ogg,drc,gif,gifv,mng,avi,mov,qt,wmv,yuv,rm,rmvb,asf,amv,mp4,m4p,m4v,mpg,mp2,mpeg,mpe,mpv,mpg,mpeg,m2v,m4v,svi,3gp,3g2,mxf,roq,nsv,flv,f4v,f4p,f4a,f4b,".contains(extension))
            {
                viewholder.imgView.setBackgroundResource(filesIcon.get(2));
            }
            else
            {
                viewholder.imgView.setBackgroundResource(0);
            }

            viewholder.icon_name.setText(titleList.get(i));
            viewholder.icon_name.setSelected(true);
            // onClick reads this tag back as the index passed to removeImage.
            viewholder.buttonClose.setTag(i);


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ImageView buttonClose;
        ImageView imgView;
        TextView icon_name;
        public ViewHolder(View itemView) {
            super(itemView);
            if (itemView!=null) {
                imgView=(ImageView) itemView.findViewById(R.id.image_view);
                buttonClose = (ImageView) itemView.findViewById(R.id.button_close);
                buttonClose.setOnClickListener(this);
                icon_name=(TextView) itemView.findViewById(R.id.icon_name);

            }
        }

        @Override
        public void onClick(View v) {
            // Only the close button registers this listener, so other ids fall through with no
            // effect.
            switch (v.getId())
            {
                case R.id.button_close:
                    try {
                        int pos = Integer.parseInt(v.getTag().toString());
                        removeImage(pos);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    break;
            }
        }
    }
}

/*
 * Shows a searchable list of documents in a RecyclerView and opens the tapped one.
 * onBindViewHolder picks an icon from the MIME type and formats the date and size through
 * MyConstants. Its click handler sends PDFs straight to MyFileViewerActivity with the content URI.
 * Other types are first copied by createCopyAndReturnRealPath to a file on external storage, then
 * opened in MyDocumentViewActivity, with the copy's details also written to static MyConstants
 * fields. getFilter narrows the displayed list by title, each time searching the list kept from
 * construction.
 */
package com.evtetra.Allfileviewer.documentadapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.evtetra.Allfileviewer.R;
import com.evtetra.Allfileviewer.documentlistener.OnItemClickListener;
import com.evtetra.Allfileviewer.documentmodel.FileModel;
import com.evtetra.Allfileviewer.documentui.MyDocumentViewActivity;
import com.evtetra.Allfileviewer.documentui.MyFileViewerActivity;
import com.evtetra.Allfileviewer.docutils.MyConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Objects;

/**
 * fileModelArrayList is what is shown and clicked. fullFileModelArrayList is the list every
 * filter searches.
 */
public class MyFilesListAdapter extends RecyclerView.Adapter<MyFilesListAdapter.ViewHolder> implements Filterable {
    final private OnItemClickListener onItemClickListener = null;
    private final Context context;
    private final LayoutInflater mInflater;
    /**
     * Reassigned by publishResults; item count, binding and clicks all read this list, so they
     * reflect the current search.
     */
    private ArrayList<FileModel> fileModelArrayList;
    /**
     * Never reassigned, so clearing the search brings back the constructor's list; until the first
     * filter it is the same object as fileModelArrayList.
     */
    private final ArrayList<FileModel> fullFileModelArrayList;
    private String fileName, fileMimeType, copyExtension;

    public MyFilesListAdapter(ArrayList<FileModel> fileModelArrayList, Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.fileModelArrayList = fileModelArrayList;
        this.fullFileModelArrayList = this.fileModelArrayList;
        this.context = context;
    }

    /**
     * Copies the content behind uri to the external storage root as name plus "." plus fileType,
     * returning that absolute path. It returns null when there is no ContentResolver, when the URI
     * gives no stream, or on an IOException. For name "report" and fileType "docx" the target is
     * report.docx in that root. FileOutputStream truncates any existing file of that name.
     */
    public static String createCopyAndReturnRealPath(@NonNull Context context, @NonNull Uri uri, @NonNull String name, @NonNull String fileType) {
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        String filePath = Environment.getExternalStorageDirectory() + File.separator + name + "." + fileType;
        File file = new File(filePath);
        // Both streams are closed however the copy ends.
        try (InputStream inputStream = contentResolver.openInputStream(uri);
             OutputStream outputStream = inputStream == null ? null : new FileOutputStream(file)) {
            // When openInputStream gives null the output stream is never created, so no empty file
            // is left behind.
            if (inputStream == null) {
                return null;
            }
            byte[] buf = new byte[1024];
            int len;
            // Copies in 1024-byte chunks; the loop stops once read returns -1 at end of stream, or
            // 0.
            while ((len = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            return null;
        }
        // Reached only after the whole stream was copied without an IOException.
        return file.getAbsolutePath();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = mInflater.inflate(R.layout.layout_doc_files_list, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The legacy and OOXML types of each format share one icon, and any other MIME type gets
        // the generic icon.
        switch (fileModelArrayList.get(position).getMimeType()) {
            case "application/msword":
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                holder.imageViewIcon.setImageResource(R.drawable.ic_doc);
                break;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
            case "application/vnd.ms-excel":
                holder.imageViewIcon.setImageResource(R.drawable.ic_xls);
                break;
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
            case "application/vnd.ms-powerpoint":
                holder.imageViewIcon.setImageResource(R.drawable.ic_pptx);
                break;
            case "application/pdf":
                holder.imageViewIcon.setImageResource(R.drawable.ic_pdf);
                break;
            case "text/plain":
                holder.imageViewIcon.setImageResource(R.drawable.ic_txt);
                break;
            default:
                holder.imageViewIcon.setImageResource(R.drawable.ic_allfiles);
                break;
        }

        holder.tvFileName.setText(fileModelArrayList.get(position).getTitle());

        String date = MyConstants.getDate(fileModelArrayList.get(position).getDateAdded());
        holder.tvFileDate.setText(date);

        // The size is stored as text and parsed here, so a non-numeric value makes Long.parseLong
        // throw NumberFormatException during binding.
        String fileSize = MyConstants.getSize(Long.parseLong(fileModelArrayList.get(position).getSize()));
        holder.tvFileSize.setText(fileSize);

        // The listener keeps the position it was bound with and looks the row up in whichever list
        // is current when the tap happens.
        holder.mCardView.setOnClickListener(view -> {

            fileName = fileModelArrayList.get(position).getTitle();
            fileMimeType = fileModelArrayList.get(position).getMimeType();
            // The viewers record the tapped row's date in the history.
            MyConstants.FILE_DATE = MyConstants.getDate(fileModelArrayList.get(position).getDateAdded());
            // PDFs are handed over by content URI alone; every other type is copied to a file
            // first and passed by path.
            if (fileMimeType.equals("application/pdf")) {
                try {
                    Intent pdfIntent = new Intent(context, MyFileViewerActivity.class);
                    pdfIntent.putExtra("FILE_URI", String.valueOf(fileModelArrayList.get(position).getFileUri()));
                    pdfIntent.putExtra("MIMI_TYPE", fileModelArrayList.get(position).getMimeType());
                    pdfIntent.putExtra("FILE_NAME", fileModelArrayList.get(position).getTitle());
                    pdfIntent.putExtra("FILE_SIZE", fileModelArrayList.get(position).getSize());
                    pdfIntent.putExtra("FILE_DATE", fileModelArrayList.get(position).getDateAdded());

                    context.startActivity(pdfIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {

                    // Sets the extension the copy is saved with. Both Word types become docx,
                    // while Excel and PowerPoint keep separate legacy and OOXML extensions, so
                    // application/vnd.ms-excel titled "report" is copied as report.xls.
                    switch (fileMimeType) {
                        case "application/msword":
                        case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
                            copyExtension = "docx";
                            break;
                        case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                            copyExtension = "xlsx";
                            break;
                        case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                            copyExtension = "pptx";
                            break;
                        case "application/vnd.ms-powerpoint":
                            copyExtension = "ppt";
                            break;
                        case "application/vnd.ms-excel":
                            copyExtension = "xls";
                            break;
                        case "text/plain":
                            copyExtension = "txt";
                            break;
                        default:
                            break;
                    }
                    // requireNonNull turns a failed copy into a NullPointerException, which the
                    // catch below prints, so no viewer opens for that tap.
                    File copiedFile = new File(Objects.requireNonNull(createCopyAndReturnRealPath(context,
                            fileModelArrayList.get(position).getFileUri(), fileName, copyExtension)));

                    Intent documentViewIntent = new Intent();
                    documentViewIntent.putExtra("FILE_URI", String.valueOf(fileModelArrayList.get(position).getFileUri()));
                    documentViewIntent.putExtra("MIMI_TYPE", fileModelArrayList.get(position).getMimeType());
                    documentViewIntent.putExtra("FILE_NAME", fileModelArrayList.get(position).getTitle());
                    documentViewIntent.putExtra("FILE_SIZE", fileModelArrayList.get(position).getSize());
                    documentViewIntent.putExtra("FILE_DATE", fileModelArrayList.get(position).getDateAdded());
                    documentViewIntent.setClass(context, MyDocumentViewActivity.class);
                    // The copied File goes in as a Serializable extra. The same file and row
                    // details are also stored in static MyConstants fields, which hold them until
                    // the next tap overwrites them.
                    documentViewIntent.putExtra("filePath", copiedFile);
                    MyConstants.FILE_PATH = copiedFile;
                    MyConstants.FILE_NAME = fileModelArrayList.get(position).getTitle();
                    MyConstants.FILE_MIME_TYPE = fileModelArrayList.get(position).getMimeType();
                    MyConstants.FILE_PATH_STRING = String.valueOf(MyConstants.FILE_PATH);
                    MyConstants.FILE_URI = fileModelArrayList.get(position).getFileUri();
                    context.startActivity(documentViewIntent);
                } catch (Exception e) {
                    // Any failure here, including a failed copy or an activity that cannot start,
                    // is only printed, so the tap has no visible effect.
                    e.printStackTrace();

                }
            }

        });

    }

    @Override
    public int getItemCount() {

        // Counts the current, possibly filtered list rather than the full one.
        return fileModelArrayList.size();
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            // Filter runs this off the UI thread. It reads only fullFileModelArrayList, so a new
            // query never narrows an already narrowed result. Matching is a case-insensitive
            // substring test on the title: "rep" matches "Annual Report.pdf" but not "Notes.txt".
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                // A null or empty query returns the full list object itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = fullFileModelArrayList.size();
                    filterResults.values = fullFileModelArrayList;
                } else {
                    String searchChr = constraint.toString().toLowerCase();
                    ArrayList<FileModel> resultsData = new ArrayList<>();

                    for (FileModel fileModel : fullFileModelArrayList) {
                        if (fileModel.getTitle().toLowerCase().contains(searchChr)) {
                            resultsData.add(fileModel);
                        }
                    }
                    filterResults.count = resultsData.size();
                    filterResults.values = resultsData;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // Runs on the UI thread; swapping the reference and redrawing every row is how
                // both narrowing and clearing the search take effect.
                fileModelArrayList = (ArrayList<FileModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageViewIcon;
        TextView tvFileName, tvFileDate, tvFileSize;
        CardView mCardView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.iv_Icon);
            tvFileName = itemView.findViewById(R.id.tv_fileName);
            // A TextView runs a marquee ellipsize only while selected, so this lets long titles
            // scroll.
            tvFileName.setSelected(true);
            tvFileDate = itemView.findViewById(R.id.tv_fileDate);
            tvFileSize = itemView.findViewById(R.id.tv_fileSize);
            mCardView = itemView.findViewById(R.id.cardview);
        }

    }

}

/*
 * Shows recent-file records in a RecyclerView, each row with an icon chosen by MIME type, the
 * title, the stored date and a formatted size, and lets a search query narrow the rows by title.
 * Tapping a row opens it. PDF records go straight to MyFileViewerActivity with their fields as
 * extras. Other records are first copied from their content URI into a file in the external
 * storage root, then opened in MyDocumentViewActivity. The click handler, otherFileIntent and the
 * filter share instance fields (fileName, fileMimeType, copyExtension and the shown list), so the
 * click path sets those fields before the copy reads them.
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
import com.evtetra.Allfileviewer.documentmodel.FileModelDB;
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

public class MyRecentFilesListAdapter extends RecyclerView.Adapter<MyRecentFilesListAdapter.ViewHolder> implements Filterable {
    private final LayoutInflater mInflater;
    /**
     * The rows currently shown. Binding, click handling and getItemCount all index into this list,
     * and publishResults replaces it with each filter result.
     */
    private ArrayList<FileModelDB> fileModelArrayList;
    private final ArrayList<FileModelDB> fullFileModelArrayList;
    private final Context context;
    private String fileName;
    private String fileMimeType;
    /**
     * Extension for the copied file, set by otherFileIntent from the MIME type. A type that is not
     * in its switch keeps the value from the previous open, or null on the first open.
     */
    private String copyExtension;
    /**
     * Last position bound or clicked; every bind overwrites it.
     */
    int finalPosition;

    public MyRecentFilesListAdapter(ArrayList<FileModelDB> fileModelArrayList,Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.fileModelArrayList = fileModelArrayList;
        // Both fields start as the same list object. The filter always reads
        // fullFileModelArrayList as the full set, and publishResults swaps only
        // fileModelArrayList, so clearing the query brings every row back.
        this.fullFileModelArrayList = fileModelArrayList;
        this.context=context;

    }

    //for other files
    public static String createCopyAndReturnRealPath(@NonNull Context context, @NonNull Uri uri, String name, String extension) {
        // Returns null instead of throwing when no resolver is available, when the URI cannot be
        // opened, or on any read or write error. Otherwise it returns the absolute path of the
        // copy.
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null)
            return null;

        // Create file path in the external storage root
        File file = new File(Environment.getExternalStorageDirectory(), new File(name + "." + extension).getName());
        // Both streams are closed however the copy ends.
        try (InputStream inputStream = contentResolver.openInputStream(uri);
             OutputStream outputStream = inputStream == null ? null : new FileOutputStream(file)) {
            // The output stream is opened only when the input opened, so a URI that cannot be
            // opened creates no file.
            if (inputStream == null)
                return null;
            // Copies in 1024-byte chunks and stops once read returns zero or less. For example, a
            // 2500-byte source is copied by reads of 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) > 0){
                outputStream.write(buf, 0, len);
            }
        } catch (IOException ignore) {
            return null;
        }
        // Only the last path segment of name.extension is kept, so "docs/report" with "txt" yields
        // report.txt in the storage root. An existing file of that name is overwritten.
        return file.getAbsolutePath();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates each row without attaching it to parent, because RecyclerView attaches rows
        // itself.
        View view = mInflater.inflate(R.layout.layout_doc_files_list, parent, false);
        return new ViewHolder(view, MyConstants.CONTENT_TYPES);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FileModelDB fileModel= fileModelArrayList.get(position);
            // Word, Excel and PowerPoint each map both their legacy and their OpenXML type to one
            // icon, and any other type, such as image/png, gets the generic icon. A null type
            // throws here, since a switch on a String dereferences it.
            switch (fileModel.getFile_type()) {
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


        holder.tvFileName.setText(fileModel.getTitle());
        // Concatenating with an empty string shows a null date as the text "null".
        holder.tvFileDate.setText(""+fileModel.getAdded_date());

        // The size is stored as text and must parse as a long; a non-numeric value throws
        // NumberFormatException during binding.
        String fileSize = MyConstants.getSize(Long.parseLong(fileModel.getSize()));
        holder.tvFileSize.setText(fileSize);
        finalPosition= position;


        holder.mCardView.setOnClickListener(view -> {
            // position is the value captured at bind time. fileName and fileMimeType must be set
            // before otherFileIntent runs, because it reads these fields rather than parameters.
            finalPosition = position;
            fileName =fileModelArrayList.get(finalPosition).getTitle();
            fileMimeType=fileModelArrayList.get(finalPosition).getFile_type();

            // PDF records open without a copy, and every other type goes through otherFileIntent.
            // An exception from either path is caught and printed rather than crashing the list.
            if (fileMimeType.equals("application/pdf")) {
                try {
                    pdfFileIntent(finalPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                try {
                    otherFileIntent(finalPosition);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        });


    }

    /**
     * Maps fileMimeType to an extension and copies the record's content URI to a real file under
     * that name. It then starts MyDocumentViewActivity with the record's fields and the File as
     * extras. It also writes the same file, name, type and URI into static MyConstants fields,
     * which stay set after the call returns. Both msword and the OpenXML word type get "docx". If
     * the copy returns null, requireNonNull throws before any intent is built.
     */
    private void otherFileIntent(int position) {
        switch (fileMimeType) {
            case "application/vnd.openxmlformats-officedocument.wordprocessingml.document":
            case "application/msword":
                copyExtension = "docx";
                break;
            case "application/vnd.ms-powerpoint":
                copyExtension = "ppt";
                break;
            case "application/vnd.openxmlformats-officedocument.presentationml.presentation":
                copyExtension = "pptx";
                break;
            case "application/vnd.ms-excel":
                copyExtension = "xls";
                break;
            case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet":
                copyExtension = "xlsx";
                break;
            case "text/plain":
                copyExtension = "txt";
                break;
        }

        File file = new File( Objects.requireNonNull(createCopyAndReturnRealPath(context,Uri.parse(fileModelArrayList.get(position).getFile_uri()),fileName,copyExtension)));

        Intent intent= new Intent();

        intent.putExtra("FILE_URI",String.valueOf(fileModelArrayList.get(position).getFile_uri()));
        intent.putExtra("MIMI_TYPE",fileModelArrayList.get(position).getFile_type());
        intent.putExtra("FILE_NAME",fileModelArrayList.get(position).getTitle());
        intent.putExtra("FILE_SIZE",fileModelArrayList.get(position).getSize());
        intent.putExtra("FILE_DATE",fileModelArrayList.get(position).getAdded_date());
        intent.setClass(context, MyDocumentViewActivity.class);
        // The File travels as a Serializable extra.
        intent.putExtra("filePath",file);

        MyConstants.FILE_PATH = file;
        MyConstants.FILE_NAME = fileModelArrayList.get(position).getTitle();
        MyConstants.FILE_MIME_TYPE = fileModelArrayList.get(position).getFile_type();
        MyConstants.FILE_PATH_STRING = String.valueOf(MyConstants.FILE_PATH);
        MyConstants.FILE_URI=Uri.parse(fileModelArrayList.get(position).getFile_uri());

        context.startActivity(intent);
    }

//for pdfFile
    private void pdfFileIntent(int i) {
    // Passes only the record's fields as extras, with the URI as a string. This path makes no file
    // copy and sets no MyConstants fields.
    Intent intent= new Intent( context, MyFileViewerActivity.class);
    intent.putExtra("FILE_URI",String.valueOf(fileModelArrayList.get(i).getFile_uri()));
    intent.putExtra("MIMI_TYPE",fileModelArrayList.get(i).getFile_type());
    intent.putExtra("FILE_NAME",fileModelArrayList.get(i).getTitle());
    intent.putExtra("FILE_SIZE",fileModelArrayList.get(i).getSize());
    intent.putExtra("FILE_DATE",fileModelArrayList.get(i).getAdded_date());
    context.startActivity(intent);
}



    @Override
    public int getItemCount() {
        // Counts the shown list, which may be filtered.
        return fileModelArrayList.size();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Matching is a case-insensitive substring test of each
        // title against the full list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();

                // A null or empty query returns the full list object itself rather than a copy, so
                // publishResults makes both fields point at the same list again.
                if (charSequence == null || charSequence.length() == 0) {

                    results.count = fullFileModelArrayList.size();
                    results.values = fullFileModelArrayList;

                } else {
                    // Query and titles are both lowercased with the default locale. For example,
                    // "Rep" matches "Report.pdf" and "my_report.txt". A record with a null title
                    // would throw in the loop below.
                    charSequence = charSequence.toString().toLowerCase();

                    ArrayList<FileModelDB> arrayList = new ArrayList<>();

                    for (FileModelDB fileModel : fullFileModelArrayList) {

                        if (fileModel.getTitle().toLowerCase().contains(charSequence)) {
                            arrayList.add(fileModel);
                        }

                    }
                    results.count = arrayList.size();
                    results.values = arrayList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Runs on the UI thread after performFiltering finishes on a worker thread. The
                // unchecked cast holds because both branches store an ArrayList, and
                // notifyDataSetChanged redraws every row.
                fileModelArrayList = (ArrayList<FileModelDB>) filterResults.values;
                notifyDataSetChanged();

            }
        };

    }

    /**
     * Holds a row's views, looked up once per inflated row so binding does not search the layout
     * again. The viewType argument is not stored.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewIcon;
        TextView tvFileName;
        TextView tvFileDate;
        TextView tvFileSize;
        CardView mCardView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.iv_Icon);
            tvFileName = itemView.findViewById(R.id.tv_fileName);
            tvFileDate = itemView.findViewById(R.id.tv_fileDate);
            tvFileSize = itemView.findViewById(R.id.tv_fileSize);
            mCardView=itemView.findViewById(R.id.cardview);

        }
    }
}

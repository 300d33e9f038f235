/*
 * Builds one merged PDF per selected folder and reports back to the main screen with message code
 * 3. State is shared through the activity and static fields: selectedItems supplies the folders,
 * TEMP_DIR holds the one-page files, and outputFile and pdfUris take the results. A failure inside
 * one folder is logged and the loop moves on to the next folder.
 */
package com.elvotia.scanner.note;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.elvotia.scanner.note.model.FolderItem;
import com.elvotia.scanner.note.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * For each selected folder, every page image becomes a one-page PDF in TEMP_DIR. These are merged
 * into ROOT_DIR plus the folder name plus ".pdf" and collected in pdfUris.
 */
class PdfGenerationTask implements Runnable {
    final MainActivity activity;

    PdfGenerationTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Empty our list of PDF Uris
        activity.pdfUris.clear();

        // With no selection, pdfUris is left empty and no message is sent.
        if (MainActivity.selectedItems.size() > 0) {
            for (FolderItem folder : MainActivity.selectedItems) {
                // The merge step below takes every file in TEMP_DIR. Leftovers from the previous
                // folder would end up in this folder's PDF, so the directory is emptied first.
                File tempFiles = new File(AppUtils.TEMP_DIR);
                File[] children = tempFiles.listFiles();
                if (children != null) {
                    for (File child : children) {
                        child.delete();
                    }
                }

                // The folder name is appended directly, so DOCUMENTS_DIR must end with a
                // separator. The same holds for TEMP_DIR and ROOT_DIR below.
                String outputPath = AppUtils.DOCUMENTS_DIR + folder.getName();

                // This is overwritten for each folder, so it ends up holding the last selected
                // folder's directory.
                activity.outputFile = new File(outputPath);
                File root = new File(outputPath);

                List<String> photos = new ArrayList<String>();
                // list() returns null for a missing folder. That throws here, outside the try,
                // which ends the run: the remaining folders are skipped and no message is sent.
                String[] allFiles = root.list();

                for (String photo : allFiles) {
                    // The expected names are 18 digits plus .jpg: a 15-digit stem followed by the
                    // 3-digit page number that PhotoRenameTask writes.
                    if (photo.matches("[0-9]{18}.jpg")) {
                        photos.add(photo);
                    }
                }

                // Sort the list
                Collections.sort(photos, MainActivity.pageNumberComparator);

                try {

                    for (int j = 0; j < photos.size(); j++) {
                        Rectangle rectangle;

                        // Index 14, the last stem digit, picks the page size. For
                        // "000000000000001007.jpg" it is 1, giving A4. Values outside 0 to 5 fall
                        // back to A4.
                        int pageFormatIndex = Integer.parseInt(photos.get(j).substring(14, 15));
                        switch (pageFormatIndex) {
                            case 0:
                                rectangle = PageSize.LETTER;
                                break;
                            case 1:
                                rectangle = PageSize.A4;
                                break;
                            case 2:
                                rectangle = PageSize.LEGAL;
                                break;
                            case 3:
                                rectangle = PageSize.A3;
                                break;
                            case 4:
                                rectangle = PageSize.A5;
                                break;
                            case 5:
                                rectangle = new Rectangle(241, 156);
                                break;
                            default:
                                rectangle = PageSize.A4;
                                break;
                        }


                        // The Document is created with the default margins, and those margins
                        // reduce the area the image is fitted into below.
                        Document document = new Document(rectangle);
                        String imageUrl = outputPath + "/" + photos.get(j);

                        // Removing the last four characters drops ".jpg". Each one-page PDF keeps
                        // its image's digit name, so the same comparator orders both lists.
                        String prefix = photos.get(j).substring(0, photos.get(j).length() - 4);
                        String pdfPath = AppUtils.TEMP_DIR + prefix + ".pdf";

                        // Create new document, set output path
                        Bitmap bitmapImage = BitmapFactory.decodeFile(imageUrl);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // The decoded bitmap is re-encoded as full-quality JPEG. If decodeFile
                        // returns null, this throws, and the rest of this folder, including the
                        // merge, is skipped.
                        bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        // The writer must be registered before document.open(). It writes the
                        // one-page file to TEMP_DIR under the image's stem.
                        PdfWriter.getInstance(document, new FileOutputStream(pdfPath));
                        Image image = Image.getInstance(stream.toByteArray());

                        // Scale the image
                        if (image != null) {
                            // The image is scaled to fit the page inside its margins, keeping its
                            // aspect ratio.
                            image.scaleToFit(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin(), document.getPageSize().getHeight() - document.topMargin() - document.bottomMargin());
                            document.open();
                            document.add(image);
                            // Closing finishes the one-page file so the merge step can read it.
                            document.close();
                        }
                    }

                    // Get pdf names.
                    File temFile = new File(AppUtils.TEMP_DIR);
                    String[] itemList = temFile.list();
                    List<String> pdfItems = new ArrayList<String>();


                    for (String item : itemList) {
                        pdfItems.add(item);
                    }

                    // The same comparator as the image list puts the one-page files in page order,
                    // since they keep the images' digit names.
                    Collections.sort(pdfItems, MainActivity.pageNumberComparator);

                    // If TEMP_DIR is empty, nothing is merged. A PDF with this name from an
                    // earlier run would still be picked up below.
                    if (pdfItems.size() > 0) {
                        Document document = new Document();
                        // Any existing file of this name is overwritten. PdfCopy takes each page's
                        // size from the copied page, so the Document's default size is not used.
                        PdfCopy copy = new PdfCopy(document, new FileOutputStream(AppUtils.ROOT_DIR + folder.getName() + ".pdf"));
                        document.open();

                        for (int i = 0; i < pdfItems.size(); i++) {
                            String file = AppUtils.TEMP_DIR + pdfItems.get(i);
                            PdfReader reader = new PdfReader(file);
                            copy.addDocument(reader);
                            // Each reader is closed right after its pages are copied.
                            reader.close();
                        }
                        copy.close();
                        document.close();
                    }

                    File pdfFile = new File(AppUtils.ROOT_DIR + folder.getName() + ".pdf");

                    // Only a file that exists is added, so pdfUris can hold fewer entries than
                    // there are selected folders.
                    if (pdfFile.exists()) {
                        activity.pdfUris.add(Uri.fromFile(pdfFile));
                    }
                } catch (Exception ex) {
                    // A failure ends this folder's pages and merge, but the loop continues with
                    // the next folder.
                    ex.printStackTrace();
                }
            }

            // Code 3 is sent once after all folders, even when pdfUris stayed empty.
            Message msg = new Message();
            msg.what = 3;

            activity.uiHandler.sendMessage(msg);
        }
    }
}

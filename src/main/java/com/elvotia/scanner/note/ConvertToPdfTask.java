/*
 * Builds one PDF from a document's page JPEGs on a worker thread. It reads the quality setting,
 * empties the temp folder, then sorts the page images with the activity's page comparator. Each
 * image becomes a one-page PDF, sized by a digit in its file name. Those temp PDFs are sorted the
 * same way and merged with PdfCopy into ROOT_DIR plus docName plus .pdf, and pdfName is set on
 * success or nulled on failure. Message 3 then goes to the activity's handler, except when the
 * thread is interrupted in the page loop.
 */
package com.elvotia.scanner.note;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.itextpdf.text.Document;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.elvotia.scanner.note.util.AppUtils;
import com.elvotia.scanner.note.util.PdfSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class ConvertToPdfTask implements Runnable {
	final EditPDFActivity activity;
	
	ConvertToPdfTask(EditPDFActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			int q = activity.settings.getInt(PdfSettings.QUALITY_KEY, PdfSettings.DEFAULT_QUALITY);
			// A value outside MIN..MAX falls back to MAX rather than to the nearest bound, so one
			// below MIN also gives top quality.
			if (q > PdfSettings.MAX_QUALITY || q < PdfSettings.MIN_QUALITY) {
				q = PdfSettings.MAX_QUALITY;
			}
			// The temp folder is emptied first because the merge step takes every file in it, so
			// leftovers from an earlier run would end up in this PDF.
			File[] files = new File(AppUtils.TEMP_DIR).listFiles();
			for (File f : files) {
				f.delete();
			}
			String dir = AppUtils.DOCUMENTS_DIR + activity.docName;
			File file = new File(dir);
			String[] names = file.list();
			ArrayList<String> list = new ArrayList();
			for (String s : names) {
				if (s.matches("[0-9]{18}.jpg")) {
					list.add(s);
				}
			}
			Collections.sort(list, activity.pageComparator);
			try {
				for (int i = 0; i < list.size(); i++) {
					// cancelConvert interrupts the task: it stops with no PDF and no message.
					if (Thread.interrupted()) return;
					Rectangle rect;
					// The 15th character of the file name holds the page size
					int pageSize = Integer.parseInt(list.get(i).substring(14, 15));
					// Digits 0 to 5 pick a size, and 6 to 9 fall to A4; for example, a name whose
					// 15th character is 3 gives an A3 page.
					switch (pageSize) {
					case 0:
						rect = PageSize.LETTER;
						break;
					case 1:
						rect = PageSize.A4;
						break;
					case 2:
						rect = PageSize.LEGAL;
						break;
					case 3:
						rect = PageSize.A3;
						break;
					case 4:
						rect = PageSize.A5;
						break;
					case 5:
						rect = new Rectangle(241,156);
						break;
					default:
						rect = PageSize.A4;
						break;
					}
					Document document = new Document(rect);
					String path = dir + "/" + list.get(i);
					// The temp name keeps the page's 18-digit stem, with .pdf in place of .jpg, so
					// the merge can sort the temp files with the same comparator.
					String temp = AppUtils.TEMP_DIR + list.get(i).substring(0, list.get(i).length() - 4) + ".pdf";
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// The page is re-encoded at quality q, so the setting governs the embedded
					// image, not the stored JPEG.
					bitmap.compress(Bitmap.CompressFormat.JPEG, q, baos);
					PdfWriter.getInstance(document, new FileOutputStream(temp));
					Image image = Image.getInstance(baos.toByteArray());
					if (image == null) continue;
					// scaleToFit keeps the aspect ratio within the page less its margins; an image
					// twice as wide as tall, in a box 500 wide, becomes 500 by 250.
					image.scaleToFit(document.getPageSize().getWidth() - document.leftMargin() - document.rightMargin(), document.getPageSize()
							.getHeight() - document.topMargin() - document.bottomMargin());
					document.open();
					document.add(image);
					document.close();
				}
				String[] tempNames = new File(AppUtils.TEMP_DIR).list();
				List<String> tempList = new ArrayList<String>();
				for (String s : tempNames) {
					tempList.add(s);
				}
				Collections.sort(tempList, activity.pageComparator);
				// With no temp PDFs, no output is written and pdfName keeps whatever value it had.
				if (tempList.size() > 0) {
					Document document = new Document();
					PdfCopy copy = new PdfCopy(document, new FileOutputStream(AppUtils.ROOT_DIR + activity.docName + ".pdf"));
					document.open();
					for (int i = 0; i < tempList.size(); i++) {
						PdfReader reader = new PdfReader(AppUtils.TEMP_DIR + tempList.get(i));
						copy.addDocument(reader);
						reader.close();
					}
					copy.close();
					document.close();
					activity.pdfName = activity.docName + ".pdf";
				}
			} catch (Exception e) {
				activity.pdfName = null;
				e.printStackTrace();
			}
			// Sent after success and after a caught failure alike; the handler tells them apart by
			// pdfName.
			Message message = new Message();
			message.what = 3;
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

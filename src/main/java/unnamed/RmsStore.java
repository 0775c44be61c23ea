/*
 * Wraps an MIDP RecordStore that stores UTF strings. The read constructor opens the store
 * read-only, so readLast can decode records through a fixed buffer. The write constructor opens it
 * for writing, appends one record holding its string, and closes it at once. The mode chosen in
 * open decides which stream pair exists, and close tests the same mode to close them.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RmsStore
{
	public static final int MODE_RO = 0;
    public static final int MODE_RW = 1;
    
    private ByteArrayOutputStream byteBuffer;
    private DataOutputStream dataOut;
    private ByteArrayInputStream byteIn;
    private DataInputStream dataIn;
    /**
     * Each record is read into this buffer, so a record longer than 29000 bytes ends readLast
     * early.
     */
    private byte[] recordBuffer = new byte[29000];
    private String storeName;
    private int mode;
    private RecordStore recordStore;
    private RecordEnumeration recordEnum;

    /**
     * Opens the store for reading; the caller must call close() when done.
     */
    public RmsStore(String storeName_, int length)
    {
    	recordEnum = null;
        open(storeName_, MODE_RO);
    }

    /**
     * Writes data with writeUTF, appends the bytes as a new record, and closes the store.
     */
    public RmsStore(String storeName_, int length, String data)
    {
    	recordEnum = null;
        open(storeName_, MODE_RW);
        try
        {
        	dataOut.writeUTF(data);
        } 
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        
        try
        {
            dataOut.flush();
            recordStore.addRecord(byteBuffer.toByteArray(), 0, byteBuffer.size());
            byteBuffer.reset();
        } 
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        
        close();
    }

    /**
     * Opens nothing. Only deleteStore is usable, and readLast returns null because recordEnum
     * stays null.
     */
    public RmsStore()
    {
        recordEnum = null;
    }

    /**
     * Decodes each record in enumeration order and keeps the last one. Any exception ends the loop
     * and returns the last string read so far, or null if none was read.
     */
    public final String readLast()
    {
        String s = null;
        try {
			while (recordEnum.hasNextElement()) {
			    int index = recordEnum.nextRecordId();
			    recordStore.getRecord(index, recordBuffer, 0);
			    s = readUtf();
			    // Rewinds the stream to the start of the buffer so the next record is decoded from
			    // offset 0.
			    dataIn.reset();
			}
		} catch (Exception e) {
			
		}
        return s;
    }

    private void open(String s, int m)
    {
        storeName = s;
        mode = m;
        try
        {
        	// The store is created if it is missing. On any failure, recordStore is set to null.
        	recordStore = RecordStore.openRecordStore(storeName, true);
        	recordEnum = recordStore.enumerateRecords(null, null, true);
        	if(mode == MODE_RW)
        	{
        		byteBuffer = new ByteArrayOutputStream();
                dataOut = new DataOutputStream(byteBuffer);
        	}
            if(mode == MODE_RO)
            {
            	byteIn = new ByteArrayInputStream(recordBuffer);
                dataIn = new DataInputStream(byteIn);
            }
        } 
        catch(Exception e)
        {
        	recordStore = null;
            System.out.println("Error Creating file RMS: " + e.toString());
        }
    }

    public final void deleteStore(String storeName_)
    {
        try
        {
            RecordStore.deleteRecordStore(storeName_);
        }
        catch (RecordStoreException e) {
			e.printStackTrace();
		}
    }

    public final void close()
    {
        try
        {
            if(mode == MODE_RW)
            {
            	byteBuffer.close();
                dataOut.close();
            }
            if(mode == MODE_RO)
            {
            	byteIn.close();
                dataIn.close();
            }
            recordStore.closeRecordStore();
        } 
        catch(Exception ex)
        {
            System.out.println("Error Closing: " + ex.toString());
        }
    }

    /**
     * Returns "" when the bytes cannot be read as a UTF string.
     */
    private String readUtf()
    {
    	try
    	{
    		return dataIn.readUTF();
    	}
    	catch(IOException ioexception)
        {
            ioexception.printStackTrace();
            return "";
        }
    }
}

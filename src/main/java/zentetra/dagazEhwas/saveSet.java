/*
 * Stores a fixed number of string settings in an app-private file and reads them back.
 * saveSettings joins the non-null entries, each followed by '&', and ends the text with '~'.
 * getSettings reads the file, cuts it at the '~' and splits it on '&'. Both methods fall back to a
 * single "noSettings" entry when there is nothing usable.
 */
package zentetra.dagazEhwas;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;

class saveSet{

    private String fileName;
    private Context context;
    private int maxSetts;

    public saveSet(Context cont, String filename, int numSetts){
        fileName = filename;
        maxSetts = numSetts;
        context = cont.getApplicationContext();
    }

    public String[] getSettings(){
        FileInputStream inSt = null;
        InputStreamReader inStR = null;
        // Holds up to 200 characters per setting; if no '~' is found inside it, the scan throws,
        // the exception is caught and the result becomes "noSettings".
        char[] inputBuffer = new char[maxSetts*200];
        String data = null;

        try {
            int i = 0;
            inSt = context.openFileInput(fileName);
            inStR = new InputStreamReader(inSt);
            inStR.read(inputBuffer);
            // stored data ends with '~'
            do{i++;}while(inputBuffer[i] != '~');
            data = new String(inputBuffer,0,i);
        }
        catch(Exception e){e.printStackTrace();}
        finally{
            try{
                if(inStR != null) inStR.close();
                if(inSt != null) inSt.close();
            }
            catch(IOException e){e.printStackTrace();}
        }
        String[] setts = new String[maxSetts];
        // split drops trailing empty strings, so stored "a&b&~" gives data "a&b&" and the result
        // ["a","b"].
        if(data != null) setts = data.split("&");
        if(data == null || setts == null) setts = new String[]{"noSettings"};
        else if(Array.getLength(setts) < 1 || setts[0] == null) setts = new String[]{"noSettings"};
        return setts;
    }

    public void saveSettings(String[] settings){
        FileOutputStream outSt = null;
        OutputStreamWriter outStW = null;
        int numSetts = maxSetts;
        String data = "";
        if(settings == null){
            settings = new String[numSetts];
            settings[0] = "noSettings";
        }
        else if(settings[0] == null){
            settings = new String[numSetts];
            settings[0] = "noSettings";
        }
        // Reads indexes 0 to maxSetts-1, so a passed array must have at least maxSetts entries;
        // null entries are skipped.
        for(int p = 0;p < numSetts;p++){
            if(settings[p] != null) data = data + settings[p] + "&";
        }
        // getSettings reads only up to this end marker.
        data = data + "~";

        try{
            outSt = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outStW = new OutputStreamWriter(outSt);
            outStW.write(data);
            outStW.flush();
        }
        catch(Exception e){e.printStackTrace();}
        finally{
            try{
                if(outStW != null) outStW.close();
                if(outSt != null) outSt.close();
            }
            catch(IOException e){e.printStackTrace();}
        }
    }

}

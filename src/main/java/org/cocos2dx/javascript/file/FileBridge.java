/*
 * Static entry points that pass file names and content strings to the shared FileUtil instance to
 * read, append to or delete app files.
 */
package org.cocos2dx.javascript.file;

public class FileBridge
{
    public static String readFile(String param) 
    {
        return FileUtil.getInstance().readFile(param);
	}
    
	public static void appendFile(String strFileName,String strContent) 
    {
        FileUtil.getInstance().appendFile(strFileName,strContent);
    }

	public static void removeFile(String strFileName)
    {
        FileUtil.getInstance().removeFile(strFileName);
    }
}

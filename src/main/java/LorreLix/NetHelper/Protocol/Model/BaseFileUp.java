/*
 * Describes one uploaded file, such as a voice recording or photo, by name, index, package count
 * and type code, on top of the serial number and update time from BaseSimpleConn. The nested
 * BaseFileType maps type codes to file extensions.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 语音文件、照片等文件上传
 */
public final class BaseFileUp extends BaseSimpleConn {
	public BaseFileUp(){
		TypeName="BaseFileUp";
	}
	/**
	 * Returns a fixed string, so changing TypeName does not change the reported name.
	 */
	@Override
	public String getTypeName(){
		return "BaseFileUp";
	}
	
	 private String FileName;
	/** //文件名称 */
    public String getFileName(){ return FileName; }
    public void setFileName(String fileName){ FileName = fileName; }
    
    private int FileIndex;
    /** //文件索引 */
    public int getFileIndex(){ return FileIndex; }
    public void setFileIndex(int fileIndex){ FileIndex = fileIndex; }
    
    private int FilePackageCount;
    /** //文件包数量 */
    public int getFilePackageCount(){ return FilePackageCount; }
    public void setFilePackageCount(int filePackageCount){ FilePackageCount = filePackageCount; }
    
    private int FileType;
    /** //文件类型 */
    public int getFileType(){ return FileType; }
    public void setFileType(int fileType){ FileType = fileType; }
    
    /**
     * 文件类型
     *
     */
    public enum BaseFileType
    {
        AMR("amr",0),
        JPG("jpg",1),
        WAV("wav",2),
        _3GP("3gp",3),
        MP3("mp3",16),
        MP4("mp4",17);
        
    	private String filetype;
        private int index;

        private BaseFileType(String filetype, int index) {
            this.filetype = filetype;
            this.index = index;
        }

        public String getFiletype() {
            return filetype;
        }

        public int getIndex() {
            return index;
        }
        
        /**
         * A linear scan for the matching code that returns the extension, or null when none
         * matches: 16 gives "mp3", while 4 gives null because the codes jump from 3 to 16.
         */
        public static String getFileType(int index) {
            for (BaseFileType f : values())
                if (f.getIndex() == index)
                    return f.getFiletype();
            return null;
        }

    };
}

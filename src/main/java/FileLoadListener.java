//*******************************************************************************
//   リソースの読み込み
//*******************************************************************************
interface FileLoadListener{
    /**
     * Runs on the loading thread; data is null when loading failed.
     */
    public  void fileLoadComplete(String fileName, byte[] data);
}

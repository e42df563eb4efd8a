package sellator;

/**
 * スクリプトの実行データを保存するのに使用するクラス
 * GVariableの配列とリスナーをまとめて保持する
 */
public class SellaTorContext {

    // スクリプト内変数 -------------------------
    /**
     * スクリプト内グローバル変数
     */
    public GVariable[] g;
    /**
     * スクリプト内ローカル変数
     */
    public GVariable[] l;
    /**
     * ゲーム側からスクリプトへアクセスするためのリスナー
     */
    public SellaTorListener listener;
    //-------------------------------------------

    public SellaTorContext(GVariable[] g, GVariable[] l, SellaTorListener listener) {
        // The arrays and listener are kept by reference, so changes to their elements are seen
        // through this context. SellaTorManager passes null for l.
        this.g = g;
        this.l = l;
        this.listener = listener;
    }
}

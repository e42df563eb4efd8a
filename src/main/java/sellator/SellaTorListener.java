package sellator;

/**
 * スクリプトの情報をゲーム側に取得させたり、ゲーム側の情報をスクリプト側に取得させたりするためのリスナー。
 *
 */
public interface SellaTorListener {
    /**
     * スクリプト変数へのアクセスのリクエストのとき呼び出される
     *
     * @param key スクリプト変数のキー
     * @return スクリプト変数の変数クラス
     */
    public GVariable getGSpecialVariable(GVariable key);

    /**
     * スクリプト変数の更新/設定のリクエストのとき呼び出される
     *
     * @param key スクリプト変数のキー
     * @param vars 設定に用いる変数の配列
     * @param index 配列のインデックス
     */
    public void setGSpecialVariable(GVariable key, GVariable[] vars, int index);

    /**
     * スクリプト関数のリクエストのとき呼び出される
     *
     * @param key スクリプト関数のキー
     * @param str スクリプト関数に与えられた文字列
     * @return 関数呼び出しの返り値
     */
    public GVariable getGSpecialFunction(GVariable key, GVariable str);

    /**
     * スクリプトのコンパイル完了時呼び出される
     *
     * @param gs コンパイル後のスクリプト
     * @param e 発生したエラー/例外。なければnull
     */
    public void completeSellaTorLoad(SellaTor gs, Exception e);
}

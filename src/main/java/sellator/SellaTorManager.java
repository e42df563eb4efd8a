/*
 * Keeps two doubly linked lists behind head nodes that hold no value: the scripts registered by
 * addScript and the SellaTorLine runs started by runScript. Each call to scriptRender steps every
 * line once with the shared context, through which all lines use the same 256 global variables and
 * listener, and it drops lines that report they are done. A finished line can also take its script
 * out of the script list. reset empties both lists and zeroes the globals in place.
 */
package sellator;

/**
 * スクリプト全体を管理するクラス
 * 全てのスクリプトはここに集約される
 */
public class SellaTorManager {
    /**
     * 実行可能スクリプトリスト
     */
    private BiListObject<SellaTor> scriptList;
    /**
     * 実行可能スクリプトリストのリスト数
     */
    private int scriptNum;
    /**
     * 実行中のスクリプトラインのリスト
     */
    private BiListObject<SellaTorLine> lineList;
    /**
     * スクリプト行のリスト数
     */
    private int lineNum;
    /**
     * 1回のrender呼び出しで1本のスクリプトラインが実行する命令数の上限
     */
    private int runLimit;
    /**
     * 数式計算クラス
     */
    private GFormular formular;
    /**
     * スクリプト内部で使用しているデータを格納するスコープ
     */
    private SellaTorContext context;
    /**
     * スクリプトからゲームの情報を用いるためにゲームとスクリプトを繋ぐリスナー
     */
    private SellaTorListener listener;
    //-------------------------------------------
    public static final int DEFAULT_RUNLIMIT = 64;// 既定値
    // グローバル変数 ---------------------------
    // 内部で用いる変数
    private GVariable[] global;
    // グローバル変数の数
    public static final int GLOBAL_VARIABLE_NUM = 0x100;
    //-------------------------------------------

    /**
     * コンストラクタ
     *
     * @param listener スクリプトとゲームを繋ぐリスナー
     */
    public SellaTorManager(SellaTorListener listener) {
        this.listener = listener;
        scriptList = new BiListObject<>();
        lineList = new BiListObject<>();
        formular = new GFormular();
        global = new GVariable[GLOBAL_VARIABLE_NUM];
        for (int i = 0; i < GLOBAL_VARIABLE_NUM; i++) {
            global[i] = new GVariable(0);
        }
        // The local array is null here; because reset rewrites the global elements rather than
        // replacing the array, this single context stays valid for the manager's lifetime.
        context = new SellaTorContext(global, null, this.listener);
        runLimit = DEFAULT_RUNLIMIT;

        reset();
    }

    /**
     * スクリプトマネージャの状態を初期状態に戻す
     */
    public void reset() {
        // Cutting the head's next link drops every node at once, and the counts are set to zero to
        // match.
        scriptList.next = null;
        lineList.next = null;
        lineNum = 0;
        scriptNum = 0;
        for (int i = 0; i < GLOBAL_VARIABLE_NUM; i++) {
            global[i].set(0);
        }
    }

    // 各変数を設定 ----------------------------------
    /**
     * 最大命令実行数を変更
     */
    public void setRunLimit(int limit) {
        // Negative limits are clamped, so setRunLimit(-5) stores 0.
        if (limit < 0) {
            limit = 0;
        }
        runLimit = limit;
    }

    /**
     * 最大命令実行数を取得
     */
    public int getRunLimit() {
        return runLimit;
    }
    //-------------------------------------------

    /**
     * スクリプトライン全実行
     */
    public void scriptRender() throws IllegalStateException, IndexOutOfBoundsException {
        BiListObject<SellaTorLine> point, nextPoint;
        // スクリプトのラインを実行
        point = lineList.next;
        while (point != null) {
            // The next node is saved first because remove() clears point.next. A line started
            // during this pass is inserted right after the head, ahead of point, so it first runs
            // on the next call.
            nextPoint = point.next;
            try {
                // スクリプトライン実行
                int ret = point.obj.runScript(context, runLimit);
                // 実行済ラインは除去
                if (ret == 1) {
                    // A return of 1 drops only the line; any value other than 1 or 2 keeps the
                    // line for the next call.
                    point.remove();
                    lineNum--;
                } else if (ret == 2) {
                    // ライン実行中のスクリプトはスクリプトリストから除去
                    BiListObject<SellaTor> scasr = scriptList.next;
                    SellaTor scp = point.obj.getScript();
                    while (scasr != null) {
                        // The script is matched by identity and only its first node is removed; a
                        // script run without addScript is not found, so scriptNum stays unchanged.
                        if (scasr.obj == scp) {
                            scasr.remove();
                            scriptNum--;
                            break;
                        }
                        scasr = scasr.next;
                    }
                    point.remove();
                    lineNum--;
                }
            } catch (IllegalStateException ine) {
                // 例外：スクリプトラインは除去
                point.remove();
                // For these three exception types the failing line is removed before rethrowing,
                // which ends the pass, so later lines wait for the next call; other exceptions
                // pass out with the line still listed.
                lineNum--;
                throw ine;
            } catch (IndexOutOfBoundsException ine) {
                // 例外：スクリプトラインは除去
                point.remove();
                lineNum--;
                throw ine;
            } catch (ArithmeticException ine) {
                // 例外：スクリプトラインは除去
                point.remove();
                lineNum--;
                throw ine;
            }

            point = nextPoint;
        }
    }

    // スクリプトの管理 -------------------------
    /**
     * スクリプトを追加
     */
    public void addScript(SellaTor script) {
        // Insertion right after the head puts the newest script first, so findScript returns the
        // latest-added script among those with the same name.
        scriptList.insertNext(script);
        scriptNum++;
    }

    /**
     * スクリプトの数を取得
     */
    public int getScriptNum() {
        return scriptNum;
    }

    /**
     * スクリプトを直接実行
     */
    public SellaTorLine runScript(String name) throws IllegalStateException {
        SellaTor script = findScript(name);
        if (script == null) {
            throw new IllegalStateException("スクリプトが見つからない(name=" + name + ")");
        }
        return runScript(script);
    }

    public SellaTorLine runScript(String name, String label) throws IllegalStateException {
        SellaTor script = findScript(name);
        if (script == null) {
            throw new IllegalStateException("スクリプトが見つからない(name=" + name + ")");
        }
        return runScript(script, label);
    }

    public SellaTorLine runScript(SellaTor script) {
        if (script == null) {
            throw new NullPointerException("スクリプトがnull");
        }
        // The last argument is 0 where the label overload passes the label's position.
        SellaTorLine gsrc = new SellaTorLine(script, this, formular, 64, 0);
        lineList.insertNext(gsrc);
        lineNum++;
        return gsrc;
    }

    public SellaTorLine runScript(SellaTor script, String label) throws IllegalStateException {
        if (script == null) {
            throw new NullPointerException("スクリプトがnull");
        }
        int pos;
        pos = script.getLabelPosition(label);
        // A negative position means getLabelPosition found no such label, so no line is created.
        if (pos < 0) {
            throw new IllegalStateException("ラベルが見つからない(name=" + script.getName() + ",label=" + label + ")");
        }
        SellaTorLine gsrc = new SellaTorLine(script, this, formular, 64, pos);
        lineList.insertNext(gsrc);
        lineNum++;
        return gsrc;
    }

    /**
     * スクリプトラインのリスト数を取得
     */
    public int getLineNum() {
        return lineNum;
    }
    //-------------------------------------------

    //-------------------------------------------
    /**
     * 指定されたラベルを含むスクリプトを呼び出す
     * "スクリプト名:ラベル"の形式ならまずそのスクリプトから探す
     *
     * @param label スクリプトラベル
     * @return ラベルを含むスクリプト。なければnull
     */
    public SellaTor getScriptIncludeLabel(String label) {
        // Only the first colon splits: "town:intro" looks for label intro in script town first. If
        // town is missing or lacks that label, the search falls back to every script with the
        // stripped label intro, newest first.
        int p = label.indexOf(':');
        if (p >= 0) {
            String name = label.substring(0, p);
            label = label.substring(p + 1);
            SellaTor gs = findScript(name);
            if ((gs != null) && (gs.getLabelPosition(label) >= 0)) {
                return gs;
            }
        }
        // 各スクリプトからラベルを検索
        BiListObject<SellaTor> am = scriptList.next;
        while (am != null) {
            if (am.obj.getLabelPosition(label) >= 0) {
                return am.obj;
            }
            am = am.next;
        }
        return null;
    }

    /**
     * 指定されたスクリプトを呼び出す
     *
     * @param name スクリプト名
     * @return 見つかったスクリプト。なければnull
     */
    public SellaTor findScript(String name) {
        BiListObject<SellaTor> am = scriptList.next;
        while (am != null) {
            if (am.obj.getName().equals(name)) {
                return am.obj;
            }
            am = am.next;
        }
        return null;
    }
    //-------------------------------------------
}

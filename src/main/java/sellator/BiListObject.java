/*
 * Doubly linked list node that holds one value in obj, with public prev and next links. Each
 * insert or remove patches the neighbours' links as well as its own, so a chain stays consistent
 * in both directions. The detach methods cut a list in two at this node, while the breakUp methods
 * unlink each node on one side, this one included.
 */
package sellator;

/**
 * 双方向リストのノードオブジェクトのラッパー
 */
class BiListObject<T> {
    // 前後のノード
    public BiListObject<T> prev;
    public BiListObject<T> next;
    // オブジェクトデータ
    public T obj;

    /**
     * A no-argument node holds null; SellaTorManager uses one as the head of each list, and the
     * first real element is head.next.
     */
    public BiListObject() {
        this((T) null);
    }

    public BiListObject(T obj) {
        this.obj = obj;
        this.next = null;
        this.prev = null;
    }

    /**
     * リストから自分を切り離す
     */
    public void remove() {
        if (prev != null) {
            prev.next = next;
        }
        if (next != null) {
            next.prev = prev;
        }
        // Clearing both links leaves the node free to be inserted again; on a node that is already
        // unlinked, remove changes nothing.
        next = null;
        prev = null;
    }

    /**
     * 自分の次のオブジェクトになるようリストに追加
     */
    public void insertNext(T obj) {
        this.insertNext(new BiListObject<>(obj));
    }

    public void insertNext(BiListObject<T> bl) {
        // bl's old links are overwritten, not unlinked, so bl should not still be part of another
        // list.
        bl.next = next;
        bl.prev = this;
        if (next != null) {
            next.prev = bl;
        }
        next = bl;
    }

    /**
     * 自分の前のオブジェクトになるようリストに追加
     */
    public void insertPrev(T obj) {
        this.insertPrev(new BiListObject<>(obj));
    }

    public void insertPrev(BiListObject<T> bl) {
        bl.next = this;
        bl.prev = prev;
        if (prev != null) {
            prev.next = bl;
        }
        prev = bl;
    }

    /**
     * 自分の次以降のオブジェクトをすべて外し、自分もリストから外す
     */
    public void breakUpNext() {
        if (next != null) {
            // Recursion reaches the tail first, so nodes are unlinked from the end back to this
            // one; recursion depth equals the number of following nodes.
            next.breakUpNext();
        }
        remove();
    }

    /**
     * 自分の前以前のオブジェクトをすべて外し、自分もリストから外す
     */
    public void breakUpPrev() {
        if (prev != null) {
            prev.breakUpPrev();
        }
        remove();
    }

    /**
     * 自分の次のオブジェクト以降をリストから切り離す
     * 切り離したオブジェクトの先頭を返す
     */
    public BiListObject<T> detachNext() {
        BiListObject<T> ret;
        if (next == null) {
            return null;
        }
        next.prev = null;
        ret = next;
        next = null;
        return ret;
    }

    /**
     * 自分の前のオブジェクト以前をリストから切り離す
     * 切り離したオブジェクトの先頭を返す
     */
    public BiListObject<T> detachPrev() {
        BiListObject<T> ret;
        if (prev == null) {
            return null;
        }
        prev.next = null;
        // The returned node is the one just before this, which is the last node of the cut-off
        // chain; walk its prev links to reach the rest.
        ret = prev;
        prev = null;
        return ret;
    }

}

/**
 * Doubly linked list node in which each node is both a link and a handle to its list. insertNext
 * and insertPrev splice a node next to this one and fix both neighbours. remove unlinks a node and
 * joins its neighbours. breakUpNext and breakUpPrev recurse to the far end and remove every node
 * in that direction, so the recursion depth equals the length of the chain. detachNext and
 * detachPrev cut the chain at this node and return the part that was cut off.
 */
class BiListObject<T> {
    public BiListObject<T> prev,next;
    public T obj;
    public BiListObject(){this((T)null);}
    public BiListObject(T obj){
      this.obj  = obj;
      next = prev = null;
    }
    public void remove(){
      if(prev != null) prev.next = next;
      if(next != null) next.prev = prev;
      next = prev = null;
    }
    public void insertNext(T obj){
      insertNext(new BiListObject<T>(obj));
    }
    public void insertNext(BiListObject<T> obj){
      obj.next = next;
      obj.prev = this;
      if(next != null) next.prev = obj;
      next = obj;
    }
    public void insertPrev(T obj){
      insertPrev(new BiListObject<T>(obj));
    }
    public void insertPrev(BiListObject<T> obj){
      obj.next = this;
      obj.prev = prev;
      if(prev != null)prev.next=obj;
      prev = obj;
    }
    public void breakUpNext(){
      if(next != null)next.breakUpNext();
      remove();
    }
    public void breakUpPrev(){
      if(prev != null)prev.breakUpPrev();
      remove();
    }
    public BiListObject<T> detachNext(){
      if(this.next == null)return null;
      this.next.prev = null;
      BiListObject<T> next = this.next;
      this.next = null;
      return next;
    }
    public BiListObject<T> detachPrev(){
      if(this.prev == null)return null;
      this.prev.next = null;
      BiListObject<T> prev = this.prev;
      this.prev = null;
      return prev;
    }
  }

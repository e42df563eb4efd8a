/**
 * List node that holds an AttackField and an optional comment, which toString returns instead of
 * the default text. Its copy constructor walks to the tail of the given chain and then steps
 * backward, inserting a copy right after this node each time. That keeps the original order, and
 * this node finally takes the head's object, so the new chain mirrors the old one from head to
 * tail.
 */
class BiListObjectA{
    public BiListObjectA prev,next;
    public AttackField obj;
    public String comment = null;
    public BiListObjectA(){
      this((AttackField)null);
    }
    public BiListObjectA(AttackField obj){
      this.obj  = obj;
      next = prev = null;
    }
    public BiListObjectA(BiListObjectA root){
      if(root == null)return;
      while(root.next != null)root = root.next;
      while(root.prev != null){
        insertNext(new BiListObjectA(root.obj));
        root = root.prev;
      }
      obj = root.obj;
    }
    public void remove(){
      if(prev != null) prev.next = next;
      if(next != null) next.prev = prev;
      next = prev = null;
    }
    public void insertPrev(BiListObjectA obj){
      obj.prev = prev;
      obj.next = this;
      if(prev != null)prev.next=obj;
      prev = obj;
    }
    public void insertNext(BiListObjectA obj){
      obj.prev = this;
      obj.next = next;
      if(next != null) next.prev = obj;
      next = obj;
    }
    public String toString(){
      if(comment == null) return super.toString();
      return comment;
    }
  }

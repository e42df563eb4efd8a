//**********************************************************************************************************
//   当たりボード
//**********************************************************************************************************
class HitField extends MyObj2{
    /**
     * Object this field stands in for, possibly null. When present, isLive, isEnable and
     * getCurrent defer to it; with null, isEnable returns true, isLive falls back to the parent
     * and getCurrent returns this field.
     */
    public MyObj2 current;

    /**
     * Takes identity, life, size, position and exp from the target once; nothing here refreshes
     * them when the target changes later.
     */
    public HitField(MyObj2 c){
        current = c;
        // Without a target these fields keep whatever values the parent class gives them.
        if(current != null){
            id = current.id;
            type = current.type;
            life = current.life;
            size = current.size;
            // The previous and current positions both start at the target's position.
            ox = x = current.x;
            oy = y = current.y;
            exp = current.exp;
        }
    }
    //----------------------------------------------------------------------------------------------------------
    //   ダメージ
    //----------------------------------------------------------------------------------------------------------
    @Override
    public  void  damage(int power, AttackField af){
        // Damage goes to the target rather than to this field; with no target it is dropped.
        if(current != null) current.damage(power, af);
    }
    //----------------------------------------------------------------------------------------------------------
    //   有効判定
    //----------------------------------------------------------------------------------------------------------
    @Override
    public  boolean isEnable(){ return (current==null)||current.isEnable(); }
    //----------------------------------------------------------------------------------------------------------
    //   攻撃判定終了
    //----------------------------------------------------------------------------------------------------------
    @Override
    public  void attackHitted(final MyObj2 target, final AttackField attack){}
    //----------------------------------------------------------------------------------------------------------
    //   生存判定
    //----------------------------------------------------------------------------------------------------------
    @Override
    public  boolean isLive(){ return current != null   ?   current.isLive() : super.isLive(); }
    //----------------------------------------------------------------------------------------------------------
    //   move
    //----------------------------------------------------------------------------------------------------------
    @Override
    public  boolean move(){ return isLive(); }
    //----------------------------------------------------------------------------------------------------------
    //   アクティブオブジェクト取得
    //----------------------------------------------------------------------------------------------------------
    @Override
    public  MyObj2 getCurrent(){ return current != null   ?   current : this; }
    //----------------------------------------------------------------------------------------------------------
    //   draw
    //----------------------------------------------------------------------------------------------------------
    @Override
    public void draw(final Camera camera){}
}

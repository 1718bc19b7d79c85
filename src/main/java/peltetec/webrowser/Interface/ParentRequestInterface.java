/*
 * Single callback passing a Boolean view-pager status up to whatever implements it.
 */
package peltetec.webrowser.Interface;

public interface ParentRequestInterface {
    void setViewPagerStatus(Boolean aBoolean);
}

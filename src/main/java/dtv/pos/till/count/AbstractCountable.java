/*
 * Holds the running totals and the end-of-count totals for one countable entry in a till count,
 * tied to a summary item and a current count object. Setting the total count or total value
 * refreshes the summary item's declared values and posts UPDATE_TOTALS through the eventor, while
 * the description and end-count setters only store their values. The constructor runs
 * InjectionHammer processing on the instance before assigning its two arguments.
 */
package dtv.pos.till.count;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.iframework.IModel;
import dtv.util.NumberUtils;
import dtv.util.temp.InjectionHammer;

import java.math.BigDecimal;

/**
 * Abstract class to implement Countable
 *
 */
public abstract class AbstractCountable implements ICountable, IModel {
  protected Eventor             events_ = new DefaultEventor(this);
  protected CountSummaryItem    countSummaryItem_;
  protected boolean             countChanged_; // keeps track of modifications
  /**
   * Starting at zero rather than null lets the getter return a usable BigDecimal before any setter
   * runs.
   */
  protected BigDecimal          totalValue_     = NumberUtils.ZERO;
  protected int                 totalCount_;
  protected BigDecimal          totalEndCountValue_ = NumberUtils.ZERO;
  protected int                 totalEndCount_;
  protected String              description_;
  protected Object              currentCountObject_;

  /**
   * <p>
   * Constructor for AbstractCountable.
   * </p>
   * 
   * @param countSummaryObject a {@link dtv.pos.till.count.CountSummaryItem} object.
   * @param currentCountObject a {@link java.lang.Object} object.
   */
  public AbstractCountable(CountSummaryItem countSummaryObject, Object currentCountObject) {
    super();
    InjectionHammer.forceAtInjectProcessing(this);
    countSummaryItem_ = countSummaryObject;
    currentCountObject_ = currentCountObject;
  }

  /** {@inheritDoc} */
  @Override
  public CountSummaryItem getCountSummaryItemObject() {
    return countSummaryItem_;
  }

  /** {@inheritDoc} */
  @Override
  public Object getCurrentCountObject() {
    return currentCountObject_;
  }

  /** {@inheritDoc} */
  @Override
  public String getDescription() {
    return description_;
  }

  /** {@inheritDoc} */
  @Override
  public int getTotalCount() {
    return totalCount_;
  }

  /** {@inheritDoc} */
  @Override
  public int getTotalEndCount() {
    return totalEndCount_;
  }

  /** {@inheritDoc} */
  @Override
  public BigDecimal getTotalEndCountValue() {
    return totalEndCountValue_;
  }

  /** {@inheritDoc} */
  @Override
  public BigDecimal getTotalValue() {
    return totalValue_;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isEmpty() {
    // This base class never reports itself empty; a subclass must override this for any other
    // answer.
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public void setDescription(String description) {
    description_ = description;
  }

  /** {@inheritDoc} */
  @Override
  public void setTotalCount(int count) {
    totalCount_ = count;
    notifyHandlers();
  }

  /** {@inheritDoc} */
  @Override
  public void setTotalEndCount(int count) {
    // Unlike setTotalCount, the end-count setters fire no notification, so the summary item is not
    // refreshed here.
    totalEndCount_ = count;
  }

  /** {@inheritDoc} */
  @Override
  public void setTotalEndCountValue(BigDecimal value) {
    totalEndCountValue_ = value;
  }

  /** {@inheritDoc} */
  @Override
  public void setTotalValue(BigDecimal value) {
    totalValue_ = value;
    notifyHandlers();
  }

  /**
   * <p>
   * Refreshes the declared values of the summary item and posts an update event.
   * </p>
   */
  protected void notifyHandlers() {
    // The summary refresh runs before the post, so the declared values are already updated when
    // UPDATE_TOTALS goes out. A null summary item given to the constructor makes this line throw
    // NullPointerException.
    countSummaryItem_.updateDeclaredValues();
    events_.post(UPDATE_TOTALS);
  }
}

package atg.repository;

/**
 * The rules by which the items a query returns are limited to those that are members of the
 * current context (QueryBuilder.addContextMembershipFilters).
 */
public interface ContextFilteringRules
{
}

package me.brivira.trucksonthemap.database;

import java.util.List;

import me.brivira.trucksonthemap.database.base.ApplicationDao;
import me.brivira.trucksonthemap.models.response.User;

/**
 * Interface for operations on User table
 */
public interface UserDao extends ApplicationDao {

  void insert(User user);

  void insertAll(List<User> items);

  void update(User user);

  void updateAll(List<User> items);

  List<User> selectAllUsers();

  /**
   * Returns one user from the table, not necessarily the logged-in one.
   */
  User selectUser();

  User selectLoggedInUser();

  /**
   * Looks up a single user by the given user id.
   */
  User selectUserById(long userId);

  void deleteAll();

  int getCount();

}

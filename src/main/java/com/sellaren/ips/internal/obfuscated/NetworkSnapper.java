/*
 * Moves a NetworkPosition through the network map. removeWeight repeatedly asks the map for the
 * position's link node. While there is one, it connects the position to a link from the map's
 * search, preferring links whose heading is close to the given drift.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public final class NetworkSnapper implements ProbabilityUpdater {

  private final NavigationNetwork networkMap;
  private final Parameters params;

  public NetworkSnapper(NavigationNetwork networkMap, Parameters para) {
    Preconditions.checkParameterIsNotNull(networkMap, "networkMap");
    Preconditions.checkParameterIsNotNull(para, "para");
    this.networkMap = networkMap;
    this.params = para;
  }

  @Override
  public void addWeight(NetworkPosition netPos, double weight) {
    Preconditions.checkParameterIsNotNull(netPos, "netPos");
  }

  @Override
  public void removeWeight(NetworkPosition netPos, double drift) {
    Preconditions.checkParameterIsNotNull(netPos, "netPos");
    // The loop ends only when getLinkNode returns null, or when the search finds no links and the
    // distance is zeroed.
    while (true) {
      OrderedInt linkNode = networkMap.getLinkNode(netPos);
      if (linkNode == null) {
        return;
      }
      List<Link> links = networkMap.findPositions(linkNode, params.getLinkSearchParameter());
      int length = links.size();
      if (length == 0) {
        netPos.setDistance(0.0);
        return;
      }
      Link linkToReuse;
      if (length == 1) {
        linkToReuse = links.get(0);
      } else {
        // Collect the links whose heading lies within 60 degrees of the given one
        int[] keepLink = new int[length];
        int j = 0;
        int i = 0;
        int stop = length - 1;

        if (i <= stop) {
          while (true) {
            // With drift 0 and link headings 0.5, 2.0 and -0.9, the wrapped differences 0.5 and
            // 0.9 are within π/3 but 2.0 is not. Links 0 and 2 are kept, and one of them is drawn
            // at random.
            if (MathUtils.wrappedAbsolute(drift - links.get(i).getHeading(),
                3.141592653589793D) > 1.0471975511965976D) {
              if (i == stop) {
                break;
              }

              ++i;
              continue;
            }

            keepLink[j] = i;
            ++j;
            if (i == stop) {
              break;
            }

            ++i;
            continue;
          }
        }


        int use;
        if(j > 0){
          int nextInt = RandomUtil.nextInt(j);
          use = keepLink[nextInt];
        }else{
          use = RandomUtil.nextInt(length);
        }
        Link link = links.get(use);
        linkToReuse = link;
      }
      LinkId linkId = linkToReuse.getLinkId();
      networkMap.connectLink(netPos, linkId, false, this.params.getSnapParameter());
    }
  }
}
